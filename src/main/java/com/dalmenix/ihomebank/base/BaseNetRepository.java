/*
 * Holds an optional completion listener that a repository can set through its constructor or
 * setter. It also carries a shared log tag and the success code string "0".
 */
package com.dalmenix.ihomebank.base;

public class BaseNetRepository extends BaseRepository {
    protected static String tag = "dalmenix";
    public static String SUCCESS = "0";
    private ICompleteListener listener;

    public BaseNetRepository() {
        super();
    }

    public BaseNetRepository(ICompleteListener listener) {
        setListener(listener);
    }

    public ICompleteListener getListener() {
        return listener;
    }

    public void setListener(ICompleteListener listener) {
        this.listener = listener;
    }
}
