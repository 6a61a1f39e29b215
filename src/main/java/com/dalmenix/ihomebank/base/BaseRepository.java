/*
 * Empty abstract base of the repository classes; it holds no state.
 */
package com.dalmenix.ihomebank.base;

public abstract class BaseRepository {
    public BaseRepository() {
        super();
    }
}
