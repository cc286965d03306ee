package smrt.media.wink.utils.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class GeofenceBroadcastReceiver : BroadcastReceiver()
{
    /*
    Starts the geofence transitions service with the start action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Any exception from startService is logged. A refused start leaves the service
        // not running.
        try{

            val serviceIntent = Intent(context, GeofenceTransitionsService::class.java)
            serviceIntent.setAction("ACTION_START")
            context.startService(serviceIntent)
        }
        catch (exs:Exception){
            Log.e("GeofenceBroadcastReceiver", "Could not start geofence transitions service", exs)
        }
    }
}
