/*
 * Mirrors a directions JSON response whose keys follow the Google Directions web service, so Gson
 * can turn it into one tree of read-only values: response, routes, legs, steps, sub-steps and
 * transit details. Every property carries @field:SerializedName, which puts the annotation on the
 * backing field that Gson reads and writes by reflection. Gson builds these data classes without
 * calling their constructors, so Kotlin's null checks never run, and a key missing from the JSON
 * leaves even a non-nullable property null. Each nesting level declares its own Distance, Duration
 * and location classes, so values that look alike at different levels are different types.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Root of the parsed tree. status holds the service's result code, and routes comes back empty
 * when no route is found, so check status before reading routes[0].
 */
data class GoogleDirectionsResponseModel(
    @field:SerializedName("geocoded_waypoints")
    val geocodedWaypoints: List<GeocodedWaypoint>,
    @field:SerializedName("routes")
    val routes: List<Route>,
    @field:SerializedName("status")
    val status: String
) {
    /**
     * One entry per waypoint in request order, with the origin first and the destination last.
     * placeId identifies the geocoded place, and types lists the place categories it matched.
     */
    data class GeocodedWaypoint(
        @field:SerializedName("geocoder_status")
        val geocoderStatus: String,
        @field:SerializedName("place_id")
        val placeId: String,
        @field:SerializedName("types")
        val types: List<String>
    )

    /**
     * One candidate route. legs holds one leg between each pair of consecutive waypoints, so a
     * request with only an origin and a destination yields a single leg. waypointOrder is typed
     * List<Any>, so Gson fills it with Double values; for example, index 1 arrives as 1.0 and
     * needs toInt() before use as an index.
     */
    data class Route(
        @field:SerializedName("bounds") val bounds: Bounds,
        @field:SerializedName("copyrights") val copyrights: String,
        @field:SerializedName("legs") val legs: List<Leg>,
        @field:SerializedName("overview_polyline") val overviewPolyline: OverviewPolyline,
        @field:SerializedName("summary") val summary: String,
        @field:SerializedName("warnings") val warnings: List<String>,
        @field:SerializedName("waypoint_order") val waypointOrder: List<Any>
    ) {
        /**
         * Bounding box of the whole route as two corner points, usable for fitting a map camera to
         * the route. Northeast and Southwest share a shape but are separate types, so one cannot
         * be passed where the other is expected.
         */
        data class Bounds(

            @field:SerializedName("northeast") val northeast: Northeast,
            @field:SerializedName("southwest") val southwest: Southwest
        ) {

            /**
             * North-east corner of the route's bounding box.
             */
            data class Northeast(
                @field:SerializedName("lat")
                val lat: Double,
                @field:SerializedName("lng")
                val lng: Double
            )

            /**
             * South-west corner of the route's bounding box.
             */
            data class Southwest(
                @field:SerializedName("lat")
                val lat: Double,
                @field:SerializedName("lng")
                val lng: Double
            )
        }

        /**
         * Travel between two consecutive waypoints. arrivalTime and departureTime are declared
         * non-null, but the service fills them only for transit routes, so for driving or walking
         * they read as null despite their types. trafficSpeedEntry and viaWaypoint are List<Any>,
         * so any objects in them arrive as Gson's generic maps.
         */
        data class Leg(
                @field:SerializedName("arrival_time") val arrivalTime: ArrivalTime,
                @field:SerializedName("departure_time") val departureTime: DepartureTime,
                /**
                 * The total distance covered by this leg.
                 */
                @field:SerializedName("distance") val distance: Distance,
                /**
                 * The total duration of this leg.
                 */
                @field:SerializedName("duration") val duration: Duration,
                /**
                 * The address of the destination of this leg.
                 */
                @field:SerializedName("end_address") val endAddress: String,
                /**
                 * The latitude/longitude of the destination of this leg.
                 */
                @field:SerializedName("end_location") val endLocation: EndLocation,
                /**
                 * The address of the start of this leg.
                 */
                @field:SerializedName("start_address") val startAddress: String,
                /**
                 * The latitude/longitude of the start of this leg.
                 */
                @field:SerializedName("start_location") val startLocation: StartLocation,
                @field:SerializedName("steps") val steps: List<Step>,
                @field:SerializedName("traffic_speed_entry") val trafficSpeedEntry: List<Any>,
                @field:SerializedName("via_waypoint") val viaWaypoint: List<Any>
        ) {
            /**
             * Expected arrival at the leg's end. text is a display string, timeZone is a time zone
             * name, and value is the time in seconds since the Unix epoch.
             */
            data class ArrivalTime(
                    @field:SerializedName("text") val text: String,
                    @field:SerializedName("time_zone") val timeZone: String,
                    @field:SerializedName("value") val value: Int
            )

            /**
             * Expected departure from the leg's start, with the same three parts as ArrivalTime:
             * display text, time zone name and epoch seconds.
             */
            data class DepartureTime(
                    @field:SerializedName("text") val text: String,
                    @field:SerializedName("time_zone") val timeZone: String,
                    @field:SerializedName("value") val value: Int
            )

            /**
             * Length of the whole leg. value is in metres and text is its display form; for
             * example, value 1520 comes alongside text such as "1.5 km".
             */
            data class Distance(
                    @field:SerializedName("text") val text: String,
                    @field:SerializedName("value") val value: Int
            )

            /**
             * Time for the whole leg. value is in seconds and text is its display form, so value
             * 930 pairs with text such as "16 mins".
             */
            data class Duration(
                    @field:SerializedName("text") val text: String,
                    @field:SerializedName("value") val value: Int
            )

            /**
             * Coordinates in decimal degrees, with lat in -90..90 and lng in -180..180.
             */
            data class EndLocation(
                    @field:SerializedName("lat") val lat: Double,
                    @field:SerializedName("lng") val lng: Double
            )

            /**
             * Same shape as EndLocation but a separate type, so code cannot hand a leg's start
             * where its end is expected without converting.
             */
            data class StartLocation(
                    @field:SerializedName("lat") val lat: Double,
                    @field:SerializedName("lng") val lng: Double
            )

            /**
             * One instruction along a leg. htmlInstructions contains HTML markup such as bold
             * tags, so render or strip it rather than showing it as plain text. transitDetails is
             * filled for transit steps, while nested sub-steps typically appear under walking
             * steps.
             */
            data class Step(
                    @field:SerializedName("distance") val distance: Distance,
                    @field:SerializedName("duration") val duration: Duration,
                    @field:SerializedName("end_location") val endLocation: EndLocation,
                    @field:SerializedName("html_instructions") val htmlInstructions: String,
                    @field:SerializedName("polyline") val polyline: Polyline,
                    @field:SerializedName("start_location") val startLocation: StartLocation,
                    /**
                     * Finer-grained navigation instructions for this step.
                     * @see SubStep
                     */
                    // May be absent from the response.
                    @field:SerializedName("steps") val steps: List<SubStep>?,
                    // May be absent from the response.
                    @field:SerializedName("transit_details") val transitDetails: TransitDetails?,
                    @field:SerializedName("travel_mode") val travelMode: String
            ) {
                // Step-level counterpart of Leg.Distance, with the same metres value and display
                // text but a distinct type. Comparing step lengths with a leg total therefore
                // means reading value from each.
                data class Distance(
                        @field:SerializedName("text") val text: String,
                        @field:SerializedName("value") val value: Int
                )

                // Step-level duration, with value in seconds and text as its display form. It is a
                // distinct type from Leg.Duration.
                data class Duration(
                        @field:SerializedName("text") val text: String,
                        @field:SerializedName("value") val value: Int
                )

                // End point of this step in decimal degrees; it lines up with the start of the
                // next step in the same leg.
                data class EndLocation(
                        @field:SerializedName("lat") val lat: Double,
                        @field:SerializedName("lng") val lng: Double
                )

                data class StartLocation(
                        @field:SerializedName("lat") val lat: Double,
                        @field:SerializedName("lng") val lng: Double
                )

                // points is an encoded polyline string. It must be decoded into a list of
                // coordinates with the encoded polyline algorithm before a path can be drawn.
                data class Polyline(
                        @field:SerializedName("points") val points: String
                )

                /**
                 * A sub-step nested within a [Step].
                 */
                data class SubStep(
                        @field:SerializedName("distance") val distance: Distance,
                        @field:SerializedName("duration") val duration: Duration,
                        @field:SerializedName("end_location") val endLocation: EndLocation,
                        // These two may be absent from the response.
                        @field:SerializedName("html_instructions") val htmlInstructions: String?,
                        @field:SerializedName("maneuver") val maneuver: String?,
                        @field:SerializedName("polyline") val polyline: Polyline,
                        @field:SerializedName("start_location") val startLocation: StartLocation,
                        @field:SerializedName("travel_mode") val travelMode: String
                ) {
                    // Printed under the response's element name, "Step".
                    override fun toString(): String =
                            "Step(distance=$distance, duration=$duration, endLocation=$endLocation, " +
                                    "htmlInstructions=$htmlInstructions, maneuver=$maneuver, polyline=$polyline, " +
                                    "startLocation=$startLocation, travelMode=$travelMode)"

                    // Sub-step distance, again a separate type from Step.Distance and
                    // Leg.Distance, although the JSON shape is identical.
                    data class Distance(
                            @field:SerializedName("text") val text: String,
                            @field:SerializedName("value") val value: Int
                    )

                    // Sub-step duration in seconds, with display text; it is not interchangeable
                    // with the step or leg Duration types.
                    data class Duration(
                            @field:SerializedName("text") val text: String,
                            @field:SerializedName("value") val value: Int
                    )

                    data class EndLocation(
                            @field:SerializedName("lat") val lat: Double,
                            @field:SerializedName("lng") val lng: Double
                    )

                    data class StartLocation(
                            @field:SerializedName("lat") val lat: Double,
                            @field:SerializedName("lng") val lng: Double
                    )

                    // Encoded polyline for this sub-step alone, covering a shorter stretch than
                    // the enclosing step's polyline.
                    data class Polyline(
                            @field:SerializedName("points") val points: String
                    )
                }

                /**
                 * Transit information found within [Step]s.
                 */
                data class TransitDetails(
                        @field:SerializedName("arrival_stop") val arrivalStop: ArrivalStop,
                        @field:SerializedName("arrival_time") val arrivalTime: ArrivalTime,
                        @field:SerializedName("departure_stop") val departureStop: DepartureStop,
                        @field:SerializedName("departure_time") val departureTime: DepartureTime,
                        @field:SerializedName("headsign") val headsign: String,
                        @field:SerializedName("headway") val headway: Int,
                        @field:SerializedName("line") val line: Line,
                        @field:SerializedName("num_stops") val numStops: Int
                ) {
                    /**
                     * Stop where the rider leaves the vehicle, with its name and coordinates. In
                     * the enclosing TransitDetails, headway is the number of seconds between
                     * departures, and numStops counts the stops ridden.
                     */
                    data class ArrivalStop(
                            @field:SerializedName("location") val location: Location,
                            @field:SerializedName("name") val name: String
                    ) {
                        /**
                         * Separate from DepartureStop.Location and from the leg-level location
                         * classes, though all of them hold lat and lng in decimal degrees.
                         */
                        data class Location(
                                @field:SerializedName("lat") val lat: Double,
                                @field:SerializedName("lng") val lng: Double
                        )
                    }

                    /**
                     * Scheduled arrival at arrivalStop. value is epoch seconds, as in the
                     * leg-level ArrivalTime, but this is a distinct type.
                     */
                    data class ArrivalTime(
                            @field:SerializedName("text") val text: String,
                            @field:SerializedName("time_zone") val timeZone: String,
                            @field:SerializedName("value") val value: Int
                    )

                    /**
                     * Stop where the rider boards, paired with departureTime in the enclosing
                     * class.
                     */
                    data class DepartureStop(
                            @field:SerializedName("location") val location: Location,
                            @field:SerializedName("name") val name: String
                    ) {
                        data class Location(
                                @field:SerializedName("lat") val lat: Double,
                                @field:SerializedName("lng") val lng: Double
                        )
                    }

                    /**
                     * Scheduled departure from departureStop, with text, timeZone and an
                     * epoch-second value as in the other time classes.
                     */
                    data class DepartureTime(
                            @field:SerializedName("text") val text: String,
                            @field:SerializedName("time_zone") val timeZone: String,
                            @field:SerializedName("value") val value: Int
                    )

                    /**
                     * Transit line used by the step. color and textColor are hex colour strings
                     * such as "#1A73E8", meant for drawing the line's badge, and agencies lists
                     * the line's operators.
                     */
                    data class Line(
                            @field:SerializedName("agencies") val agencies: List<Agency>,
                            @field:SerializedName("color") val color: String,
                            @field:SerializedName("name") val name: String,
                            @field:SerializedName("text_color") val textColor: String,
                            @field:SerializedName("vehicle") val vehicle: Vehicle
                    ) {
                        /**
                         * One operator of the line; name, phone and url are display details for
                         * that operator.
                         */
                        data class Agency(
                                @field:SerializedName("name") val name: String,
                                @field:SerializedName("phone") val phone: String,
                                @field:SerializedName("url") val url: String
                        )

                        /**
                         * Vehicle used on the line. type holds a category such as BUS or SUBWAY,
                         * name is its display label, and icon is an image URL.
                         */
                        data class Vehicle(
                                @field:SerializedName("icon") val icon: String,
                                @field:SerializedName("name") val name: String,
                                @field:SerializedName("type") val type: String
                        )
                    }
                }
            }
        }

        /**
         * Encoded polyline of the whole route as a smoothed approximation of the path. It can draw
         * the route in one go without joining every step's polyline.
         */
        data class OverviewPolyline(
                @field:SerializedName("points") val points: String
        )
    }
}
