/*
 * Runs under the sign-in manager's lock to start connecting a map of clients. It sorts the clients
 * into a required list and a second list, then checks the availability of one list with
 * AvailabilityChecker; a nonzero result hands a ConnectFailureTask to the hub and stops. Otherwise
 * it connects the sign-in client when sign-in is needed. It then passes each client its callbacks
 * through h(), or queues a ClientFailureTask for a client whose o() is true and whose availability
 * check fails.
 */
package client.connection;

import client.common.ConnectionResult;
import client.internal.AvailabilityChecker;
import client.internal.ClientCallbacks;
import client.signin.SignInClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ClientConnectTask extends LockedTask {
    public final Map clientCallbacks;
    public final SignInManager manager2;

    public ClientConnectTask(SignInManager manager, HashMap clientCallbacks) {
        super(manager);
        this.manager2 = manager;
        this.clientCallbacks = clientCallbacks;
    }

    @Override
    public final void execute() {
        SignInManager manager = this.manager2;
        int i = 0;
        AvailabilityChecker availabilityChecker = new AvailabilityChecker(manager.availability);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Map map = this.clientCallbacks;
        for (com.google.android.gms.common.api.a_2.e_2 client : (Set<com.google.android.gms.common.api.a_2.e_2>) map.keySet()) {
            // A client is required only when o() returns true and its options are not marked
            // optional; every other client goes to the second list.
            if (!client.o() || ((ClientOptions) map.get(client)).optional) {
                arrayList2.add(client);
            } else {
                arrayList.add(client);
            }
        }
        // Starts at -1, so an empty client map skips both loops and still reports a failure with
        // code -1.
        int a2 = -1;
        int i2;
        // Only one list is checked: the required clients when there are any, otherwise all the
        // others. Required clients stop at the first nonzero code; the others at the first zero code.
        if (arrayList.isEmpty()) {
            i2 = arrayList2.size();
            while (i < i2) {
                a2 = availabilityChecker.checkAvailability(manager.context, (com.google.android.gms.common.api.a_2.e_2) arrayList2.get(i));
                if (a2 == 0) {
                    break;
                }
                i++;
            }
        } else {
            i2 = arrayList.size();
            while (i < i2) {
                a2 = availabilityChecker.checkAvailability(manager.context, (com.google.android.gms.common.api.a_2.e_2) arrayList.get(i));
                i++;
                if (a2 != 0) {
                    break;
                }
            }
        }
        // Example: required codes [0, 7, 0] stop at 7 and fail with 7; codes [2, 0] in the second
        // list stop at 0 and continue.
        if (a2 != 0) {
            ConnectionResult connectionResult = new ConnectionResult(a2, null);
            this.manager2.hub.runTask(new ConnectFailureTask(this, manager, connectionResult));
            return;
        }
        if (this.manager2.needsSignIn) {
            SignInClient signInClient = this.manager2.signInClient;
            if (signInClient != null) {
                signInClient.connect();
            }
        }
        for (com.google.android.gms.common.api.a_2.e_2 client : (Set<com.google.android.gms.common.api.a_2.e_2>) map.keySet()) {
            ClientCallbacks.SignInCallbacks clientCallbacks = (ClientCallbacks.SignInCallbacks) map.get(client);
            // Availability is checked again for each client here, whichever list the first pass
            // examined.
            if (client.o() && availabilityChecker.checkAvailability(manager.context, client) != 0) {
                this.manager2.hub.runTask(new ClientFailureTask(manager, clientCallbacks));
            } else {
                client.h(clientCallbacks);
            }
        }
    }
}
