/*
 * Holds one VitalApi as a read-only property, fixed at construction.
 */
package app.remote

import smrt.media.wink.jetpack.data.remote.VitalApi

class VitalApiHolder(val vitalApi: VitalApi)
