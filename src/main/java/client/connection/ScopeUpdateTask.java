/*
 * Runs under the sign-in manager's lock. It computes the session's scope set and passes that set,
 * with the manager's account accessor, to each listed client through m().
 */
package client.connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import client.internal.ClientScopes;
import client.internal.ScopeHolder;

public final class ScopeUpdateTask extends LockedTask {
    public final ArrayList clients;
    public final SignInManager owner;

    public ScopeUpdateTask(SignInManager owner, ArrayList clients) {
        super(owner);
        this.owner = owner;
        this.clients = clients;
    }

    @Override
    public final void execute() {
        SignInManager owner = this.owner;
        SessionState sessionState = owner.hub.session;
        ClientScopes clientScopes = owner.clientScopes;
        ClientHub hub = owner.hub;
        Set emptySet;
        if (clientScopes == null) {
            emptySet = Collections.emptySet();
        } else {
            // Copies the required scopes, so adding optional ones never changes clientScopes
            // itself.
            Set set = new HashSet(clientScopes.requiredScopes);
            Map map = clientScopes.optionalApis;
            for (com.google.android.gms.common.api.a_2 api : (Set<com.google.android.gms.common.api.a_2>) map.keySet()) {
                // Example: required scopes {A}, plus optional API X with {B} absent from
                // resultsByKey and optional API Y with {C} present there, gives {A, B}.
                if (!hub.resultsByKey.containsKey(api.b)) {
                    ((ScopeHolder) map.get(api)).getClass();
                    set.addAll(((ScopeHolder) map.get(api)).scopes);
                }
            }
            emptySet = set;
        }
        // The set is stored on the session first, and each client is then passed that same stored
        // set.
        sessionState.scopes = emptySet;
        int size = this.clients.size();
        for (int i = 0; i < size; i++) {
            com.google.android.gms.common.api.a_2.e_2 client = (com.google.android.gms.common.api.a_2.e_2) this.clients.get(i);
            client.m(owner.accountAccessor, hub.session.scopes);
        }
    }
}
