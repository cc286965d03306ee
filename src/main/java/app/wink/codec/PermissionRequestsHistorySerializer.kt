package app.wink.codec

import com.google.protobuf.InvalidProtocolBufferException
import java.io.FileInputStream
import l6.m_2
import l6.q_2
import smrt.media.wink.PermissionRequestsHistory

/**
 * Stores PermissionRequestsHistory as bare protobuf bytes, one message per file.
 */
class PermissionRequestsHistorySerializer : m_2<PermissionRequestsHistory> {
    @JvmField
    val defaultValue: PermissionRequestsHistory = PermissionRequestsHistory.getDefaultInstance()

    override fun a(): PermissionRequestsHistory = defaultValue

    override fun c(input: FileInputStream): PermissionRequestsHistory {
        try {
            return PermissionRequestsHistory.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Corrupt data throws instead of resetting the history, and the protobuf exception is
            // kept as the cause.
            throw l6.a_2("Cannot read from PermissionRequestsFlags proto.", exception)
        }
    }

    override fun b(t: PermissionRequestsHistory, output: q_2.b_2) = t.writeTo(output)
}
