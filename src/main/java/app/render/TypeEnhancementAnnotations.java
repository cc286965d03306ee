/*
 * Fixed set of two qualified annotation names, NoInfer and Exact, built with Checks.setOf.
 */
package app.render;

import java.util.Set;

import db.Checks;
import names.FqName;

public final class TypeEnhancementAnnotations {
    public static final Set<FqName> NAMES = Checks.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
}
