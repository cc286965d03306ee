/*
 * Holds one VitalUserApi as a read-only property, fixed at construction.
 */
package app.remote

import smrt.media.wink.jetpack.data.remote.VitalUserApi

class VitalUserApiHolder(val vitalUserApi: VitalUserApi)
