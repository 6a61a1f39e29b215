// Plain stand-in for the Baidu location SDK (no location service): the location callback.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
