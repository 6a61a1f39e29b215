// Plain stand-in for the Baidu map SDK (no map service): a marker image (never drawn).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
