/*
 * Configuration callbacks for a renderer: reset, lock and clear its state, set the name policy,
 * modifiers and synthetic mode, hide or show parts of the output, and query the debug, verbose and
 * excluded-annotation settings.
 */
package app.render;

import java.util.LinkedHashSet;
import java.util.Set;

import names.FqName;

public interface RendererListener {
    void reset();

    void lock();

    void clear();

    void setNamePolicy(NamePolicy namePolicy);

    void setModifiers(Set<? extends RenderModifier> modifiers);

    void setSyntheticRenderMode(SyntheticRenderMode syntheticRenderMode);

    boolean isDebugMode();

    void setExcludedAnnotations(LinkedHashSet excludedAnnotations);

    void hideDefinedIn();

    void hideParameterNames();

    void hideAnnotationArguments();

    Set<FqName> getExcludedAnnotations();

    boolean isVerbose();

    void showFullNames();

    void showTypeParameters();
}
