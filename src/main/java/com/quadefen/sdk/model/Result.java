/*
 * Abstract base whose subclasses carry an ID fixed at construction.
 */
package com.quadefen.sdk.model;

public abstract class Result {

    private ID id;

    public Result(ID id) {
        this.id = id;
    }

    public ID getId() {
        return id;
    }

}
