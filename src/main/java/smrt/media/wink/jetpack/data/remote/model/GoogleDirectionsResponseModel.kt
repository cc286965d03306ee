package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Top-level result of a directions request. Every property is non-null and has no default, so all
 * three must be supplied to build one. status is a plain String, so the type does not limit its
 * values. routes can still be an empty list, and taking the first route without checking the size
 * throws.
 */
data class GoogleDirectionsResponseModel(
    @field:b_2("geocoded_waypoints")
    val geocodedWaypoints: List<GeocodedWaypoint>,
    @field:b_2("routes")
    val routes: List<Route>,
    @field:b_2("status")
    val status: String
) {
    data class GeocodedWaypoint(
        @field:b_2("geocoder_status")
        val geocoderStatus: String,
        @field:b_2("place_id")
        val placeId: String,
        @field:b_2("types")
        val types: List<String>
    )

    /**
     * waypointOrder is a List<Any>, so this model does not fix its element type and readers must
     * cast each element. Comparing two routes compares these lists element by element, as with any
     * data class.
     */
    data class Route(
        @field:b_2("bounds") val bounds: Bounds,
        @field:b_2("copyrights") val copyrights: String,
        @field:b_2("legs") val legs: List<Leg>,
        @field:b_2("overview_polyline") val overviewPolyline: OverviewPolyline,
        @field:b_2("summary") val summary: String,
        @field:b_2("warnings") val warnings: List<String>,
        @field:b_2("waypoint_order") val waypointOrder: List<Any>
    ) {
        /**
         * Northeast and Southwest hold the same lat/lng pair but are separate types, so one corner
         * cannot be passed where the other is expected.
         */
        data class Bounds(

            @field:b_2("northeast") val northeast: Northeast,
            @field:b_2("southwest") val southwest: Southwest
        ) {

            /**
             * North-east corner of the route's bounding box.
             */
            data class Northeast(
                @field:b_2("lat")
                val lat: Double,
                @field:b_2("lng")
                val lng: Double
            )

            /**
             * South-west corner of the route's bounding box.
             */
            data class Southwest(
                @field:b_2("lat")
                val lat: Double,
                @field:b_2("lng")
                val lng: Double
            )
        }

        /**
         * trafficSpeedEntry and viaWaypoint are List<Any>, like Route.waypointOrder. The Distance,
         * Duration and location classes nested here are separate from the same-named ones in Step
         * and SubStep even though their fields match. Moving a value between levels means copying
         * it field by field.
         */
        data class Leg(
                @field:b_2("arrival_time") val arrivalTime: ArrivalTime,
                @field:b_2("departure_time") val departureTime: DepartureTime,
                /**
                 * The total distance covered by this leg.
                 */
                @field:b_2("distance") val distance: Distance,
                /**
                 * The total duration of this leg.
                 */
                @field:b_2("duration") val duration: Duration,
                /**
                 * The address of the destination of this leg.
                 */
                @field:b_2("end_address") val endAddress: String,
                /**
                 * The latitude/longitude of the destination of this leg.
                 */
                @field:b_2("end_location") val endLocation: EndLocation,
                /**
                 * The address of the start of this leg.
                 */
                @field:b_2("start_address") val startAddress: String,
                /**
                 * The latitude/longitude of the start of this leg.
                 */
                @field:b_2("start_location") val startLocation: StartLocation,
                @field:b_2("steps") val steps: List<Step>,
                @field:b_2("traffic_speed_entry") val trafficSpeedEntry: List<Any>,
                @field:b_2("via_waypoint") val viaWaypoint: List<Any>
        ) {
            /**
             * Same fields as DepartureTime but a different class, so an ArrivalTime never equals a
             * DepartureTime, even with identical contents.
             */
            data class ArrivalTime(
                    @field:b_2("text") val text: String,
                    @field:b_2("time_zone") val timeZone: String,
                    @field:b_2("value") val value: Int
            )

            data class DepartureTime(
                    @field:b_2("text") val text: String,
                    @field:b_2("time_zone") val timeZone: String,
                    @field:b_2("value") val value: Int
            )

            /**
             * text and value are stored independently and nothing keeps them in step, so changing
             * one leaves the other as it was.
             */
            data class Distance(
                    @field:b_2("text") val text: String,
                    @field:b_2("value") val value: Int
            )

            data class Duration(
                    @field:b_2("text") val text: String,
                    @field:b_2("value") val value: Int
            )

            data class EndLocation(
                    @field:b_2("lat") val lat: Double,
                    @field:b_2("lng") val lng: Double
            )

            data class StartLocation(
                    @field:b_2("lat") val lat: Double,
                    @field:b_2("lng") val lng: Double
            )

            /**
             * steps and transitDetails are the only nullable properties of a step, so both need a
             * null check before use. The nested types here are Step's own and do not match Leg's.
             */
            data class Step(
                    @field:b_2("distance") val distance: Distance,
                    @field:b_2("duration") val duration: Duration,
                    @field:b_2("end_location") val endLocation: EndLocation,
                    @field:b_2("html_instructions") val htmlInstructions: String,
                    @field:b_2("polyline") val polyline: Polyline,
                    @field:b_2("start_location") val startLocation: StartLocation,
                    /**
                     * Finer-grained navigation instructions for this step.
                     * @see SubStep
                     */
                    // May be absent from the response.
                    @field:b_2("steps") val steps: List<SubStep>?,
                    // May be absent from the response.
                    @field:b_2("transit_details") val transitDetails: TransitDetails?,
                    @field:b_2("travel_mode") val travelMode: String
            ) {
                data class Distance(
                        @field:b_2("text") val text: String,
                        @field:b_2("value") val value: Int
                )

                data class Duration(
                        @field:b_2("text") val text: String,
                        @field:b_2("value") val value: Int
                )

                data class EndLocation(
                        @field:b_2("lat") val lat: Double,
                        @field:b_2("lng") val lng: Double
                )

                data class StartLocation(
                        @field:b_2("lat") val lat: Double,
                        @field:b_2("lng") val lng: Double
                )

                // points is a single string. In Google responses it holds an encoded polyline,
                // which must be decoded into coordinates before drawing.
                data class Polyline(
                        @field:b_2("points") val points: String
                )

                /**
                 * A sub-step nested within a [Step].
                 */
                data class SubStep(
                        @field:b_2("distance") val distance: Distance,
                        @field:b_2("duration") val duration: Duration,
                        @field:b_2("end_location") val endLocation: EndLocation,
                        // These two may be absent from the response.
                        @field:b_2("html_instructions") val htmlInstructions: String?,
                        @field:b_2("maneuver") val maneuver: String?,
                        @field:b_2("polyline") val polyline: Polyline,
                        @field:b_2("start_location") val startLocation: StartLocation,
                        @field:b_2("travel_mode") val travelMode: String
                ) {
                    // Printed under the response's element name, "Step".
                    override fun toString(): String =
                            "Step(distance=$distance, duration=$duration, endLocation=$endLocation, " +
                                    "htmlInstructions=$htmlInstructions, maneuver=$maneuver, polyline=$polyline, " +
                                    "startLocation=$startLocation, travelMode=$travelMode)"

                    /**
                     * A further copy of the Distance shape, scoped to SubStep. SubStep.Distance is
                     * not Step.Distance or Leg.Distance.
                     */
                    data class Distance(
                            @field:b_2("text") val text: String,
                            @field:b_2("value") val value: Int
                    )

                    data class Duration(
                            @field:b_2("text") val text: String,
                            @field:b_2("value") val value: Int
                    )

                    data class EndLocation(
                            @field:b_2("lat") val lat: Double,
                            @field:b_2("lng") val lng: Double
                    )

                    data class StartLocation(
                            @field:b_2("lat") val lat: Double,
                            @field:b_2("lng") val lng: Double
                    )

                    /**
                     * Separate from Step.Polyline and Route.OverviewPolyline despite having the
                     * same single field.
                     */
                    data class Polyline(
                            @field:b_2("points") val points: String
                    )
                }

                /**
                 * Transit information found within [Step]s.
                 */
                data class TransitDetails(
                        @field:b_2("arrival_stop") val arrivalStop: ArrivalStop,
                        @field:b_2("arrival_time") val arrivalTime: ArrivalTime,
                        @field:b_2("departure_stop") val departureStop: DepartureStop,
                        @field:b_2("departure_time") val departureTime: DepartureTime,
                        @field:b_2("headsign") val headsign: String,
                        @field:b_2("headway") val headway: Int,
                        @field:b_2("line") val line: Line,
                        @field:b_2("num_stops") val numStops: Int
                ) {
                    /**
                     * ArrivalStop.Location and DepartureStop.Location are different types, so a
                     * stop location cannot be reused across the two without copying.
                     */
                    data class ArrivalStop(
                            @field:b_2("location") val location: Location,
                            @field:b_2("name") val name: String
                    ) {
                        data class Location(
                                @field:b_2("lat") val lat: Double,
                                @field:b_2("lng") val lng: Double
                        )
                    }

                    data class ArrivalTime(
                            @field:b_2("text") val text: String,
                            @field:b_2("time_zone") val timeZone: String,
                            @field:b_2("value") val value: Int
                    )

                    data class DepartureStop(
                            @field:b_2("location") val location: Location,
                            @field:b_2("name") val name: String
                    ) {
                        data class Location(
                                @field:b_2("lat") val lat: Double,
                                @field:b_2("lng") val lng: Double
                        )
                    }

                    data class DepartureTime(
                            @field:b_2("text") val text: String,
                            @field:b_2("time_zone") val timeZone: String,
                            @field:b_2("value") val value: Int
                    )

                    /**
                     * agencies is a list and may be empty. color and textColor are kept as strings
                     * and are not parsed here.
                     */
                    data class Line(
                            @field:b_2("agencies") val agencies: List<Agency>,
                            @field:b_2("color") val color: String,
                            @field:b_2("name") val name: String,
                            @field:b_2("text_color") val textColor: String,
                            @field:b_2("vehicle") val vehicle: Vehicle
                    ) {
                        data class Agency(
                                @field:b_2("name") val name: String,
                                @field:b_2("phone") val phone: String,
                                @field:b_2("url") val url: String
                        )

                        data class Vehicle(
                                @field:b_2("icon") val icon: String,
                                @field:b_2("name") val name: String,
                                @field:b_2("type") val type: String
                        )
                    }
                }
            }
        }

        /**
         * Same shape as Step.Polyline but a separate type. It holds the line for the whole route
         * rather than for a single step.
         */
        data class OverviewPolyline(
                @field:b_2("points") val points: String
        )
    }
}
