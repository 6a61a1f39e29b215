// Plain stand-in for the Baidu map SDK (no map service): base type of overlay options.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
