// Stand-in for the search SDK's route planner (only declared by the app).
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
}
