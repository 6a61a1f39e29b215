// Plain stand-in for the Baidu map SDK (no map service): marker type of the click listener.
package com.baidu.mapapi.map;

public class Marker {
}
