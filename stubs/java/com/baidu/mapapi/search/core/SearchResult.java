/*
 * Stand-in for the Baidu map search SDK (a service, not rebuilt; see geocode.GeoCoder): what
 * every answer carries, its error.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
