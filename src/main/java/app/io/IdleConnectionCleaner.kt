package app.io

class IdleConnectionCleaner(
    private val pool: ConnectionPool,
    name: String,
) : jv.a_2(name, true) {
    override fun a(): Long {
        val nowNs = System.nanoTime()

        // Find the longest idle connection.
        var longestIdleConnection: RealConnection? = null
        // Starts below any real duration, so the first idle connection seen always becomes the
        // candidate.
        var longestIdleDurationNs = Long.MIN_VALUE

        // Count the in-use and the idle connections.
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        for (connection in pool.connections) {
            // Each connection is checked under its own lock, so the counts and the candidate are
            // only a snapshot of this pass.
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.pruneAndGetAllocationCount(connection, nowNs) > 0) {
                    inUseConnectionCount++
                    return@synchronized
                }

                idleConnectionCount++

                val idleDurationNs = nowNs - connection.idleAtNanos
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs
                    longestIdleConnection = connection
                }
            }
        }

        return when {
            // keepAliveDuration is compared with nanosecond durations, so it must be in
            // nanoseconds too.
            longestIdleDurationNs >= pool.keepAliveDuration || idleConnectionCount > pool.maxIdleConnections -> {
                // Evict the longest idle connection.
                val longestIdleConnection2 = longestIdleConnection!!

                synchronized(longestIdleConnection2) {
                    when {
                        longestIdleConnection2.allocations.isNotEmpty() -> {
                            return 0 // No longer idle. Check again immediately.
                        }
                        // The sum equals nowNs only if idleAtNanos has not changed since the scan
                        // above.
                        longestIdleConnection2.idleAtNanos + longestIdleDurationNs != nowNs -> {
                            return 0 // No longer the longest idle one. Check again immediately.
                        }
                        else -> longestIdleConnection2.noNewExchanges = true
                    }
                    // noNewExchanges is set before removal, and both happen under the connection's
                    // lock.
                    pool.connections.remove(longestIdleConnection2)
                }

                // Runs after the connection's lock is released.
                hv.d_2.d(longestIdleConnection2.socket!!)
                if (pool.connections.isEmpty()) {
                    pool.cleanupQueue.a()
                }

                0L // Clean up again immediately.
            }
            // For example, a keep-alive of 300s with a longest idle of 120s returns 180s.
            idleConnectionCount > 0 -> {
                // All connections are idle. Schedule the next check.
                pool.keepAliveDuration - longestIdleDurationNs
            }
            inUseConnectionCount > 0 -> {
                // All connections are in use. Check again after a full keep-alive period.
                pool.keepAliveDuration
            }
            else -> {
                // No connections, idle or in use.
                -1
            }
        }
    }
}
