/*
 * Stand-in for the Baidu map SDK (see TextureMapView): a point of interest of the base map. The
 * stand-in's base map has none, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
