/*
 * Comparator over directions routes that reads the duration value of each route's first leg and
 * delegates to compareValues. Both arguments are cast to Route, so elements of another type throw
 * ClassCastException.
 */
package app.search;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel;

/**
 * Orders routes by the duration of their first leg; a route without a first leg or
 * duration compares as null.
 */
public final class RouteDurationComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object route, Object otherRoute) {
        Integer value;
        Integer otherValue;
        // firstOrNull gives null for an empty leg list, so the route gets a null duration value
        // instead of an exception.
        GoogleDirectionsResponseModel.Route.Leg firstLeg = CollectionsKt.firstOrNull(((GoogleDirectionsResponseModel.Route) route).getLegs());
        GoogleDirectionsResponseModel.Route.Leg otherFirstLeg = CollectionsKt.firstOrNull(((GoogleDirectionsResponseModel.Route) otherRoute).getLegs());
        GoogleDirectionsResponseModel.Route.Leg.Duration duration = firstLeg == null ? null : firstLeg.getDuration();
        if (duration == null) {
            value = null;
        } else {
            value = duration.getValue();
        }
        if (otherFirstLeg == null) {
            otherValue = null;
        } else {
            GoogleDirectionsResponseModel.Route.Leg.Duration otherDuration = otherFirstLeg.getDuration();
            if (otherDuration == null) {
                otherValue = null;
            } else {
                otherValue = otherDuration.getValue();
            }
        }
        // compareValues treats null as smaller than any value and two nulls as equal. Routes
        // without a duration therefore sort first in ascending order, and for example 600 against
        // 900 gives a negative result.
        return ComparisonsKt.compareValues(value, otherValue);
    }
}
