/*
 * Holds one JwtTokenApi as a read-only property, fixed at construction.
 */
package app.remote

import smrt.media.wink.jetpack.data.remote.JwtTokenApi

class JwtTokenApiHolder(val jwtTokenApi: JwtTokenApi)
