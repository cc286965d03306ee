/*
 * Holds one VitalAuthApi as a read-only property, fixed at construction.
 */
package app.remote

import smrt.media.wink.jetpack.data.remote.VitalAuthApi

class VitalAuthApiHolder(val vitalAuthApi: VitalAuthApi)
