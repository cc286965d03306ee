package app.injection;

import app.wink.ui.ComponentOwner;
import app.wink.ui.FragmentInjector;
import app.wink.ui.FragmentInjectorH;
import app.wink.ui.FragmentInjectorI;
import app.wink.ui.FragmentInjectorK;
import app.wink.ui.FragmentInjectorM;
import app.wink.ui.FragmentInjectorN;
import app.wink.ui.FragmentInjectorP;
import app.wink.ui.FragmentInjectorS;
import app.wink.ui.FragmentInjectorT;
import app.wink.ui.FragmentInjectorTwo;
import app.wink.ui.FragmentInjectorV;
import app.wink.ui.FragmentInjectorW;
import app.wink.ui.FragmentInjectorZ;
import app.wink.ui.FragmentListener;

/**
 * Gathers the listed interfaces, including every FragmentInjector variant, into one type. A
 * concrete subclass must implement all of their methods.
 */
public abstract class ServiceEntryPoints implements tp.a_2.b_2, wp.a_2,

        ComponentOwner,

        FragmentListener,

    FragmentInjector,
    FragmentInjectorH,
    FragmentInjectorI,
    FragmentInjectorK,
    FragmentInjectorTwo,
    FragmentInjectorM,
    FragmentInjectorN,
    FragmentInjectorP,
    FragmentInjectorS,
    FragmentInjectorT,
    FragmentInjectorV,
    FragmentInjectorW,
    FragmentInjectorZ
{
}
