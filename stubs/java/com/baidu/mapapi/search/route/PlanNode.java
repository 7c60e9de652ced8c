// Stand-in for a route planner end point (only declared by the app).
package com.baidu.mapapi.search.route;

public class PlanNode {
}
