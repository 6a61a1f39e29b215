/*
 * Results reach the screen through Observable; a null observer registers nothing, and subclasses
 * must mark the presenter changed before notifyObservers delivers anything.
 */
package com.dalmenix.ihomebank.base;

import java.util.Observable;
import java.util.Observer;

/**
 * presenter 基类：请求结果通过 notifyObservers 交给构造时传入的观察者(界面)
 */
public class BasePresenter extends Observable {

    public BasePresenter(Observer observer) {
        if (observer != null) {
            addObserver(observer);
        }
    }
}
