#!/bin/bash
# Dev tool: compile the given sources (and only them) against target/classes, the last full build, into a scratch
# folder; nothing in target/ is touched. For checking files before they come off left-out.txt.
# Usage: tools/try-compile.sh FILE...   (paths under src/main/java; Kotlin and Java together)
set -e
cd "$(dirname "$0")/.."
M=~/.m2/repository; K=$M/org/jetbrains/kotlin; V=2.2.21
[ -s target/classpath.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
CP=target/classes:$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd:)
OUT=$(mktemp -d /tmp/try-compile.XXXXXX)
KC=$K/kotlin-compiler-embeddable/$V/kotlin-compiler-embeddable-$V.jar:$K/kotlin-stdlib/$V/kotlin-stdlib-$V.jar:$K/kotlin-script-runtime/$V/kotlin-script-runtime-$V.jar:$K/kotlin-reflect/$V/kotlin-reflect-$V.jar:$K/kotlin-daemon-embeddable/$V/kotlin-daemon-embeddable-$V.jar:$M/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/org/jetbrains/annotations/13.0/annotations-13.0.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
java -Xmx2500m -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xplugin=$K/kotlin-compose-compiler-plugin-embeddable/$V/kotlin-compose-compiler-plugin-embeddable-$V.jar \
  -Xplugin=$K/kotlin-parcelize-compiler/$V/kotlin-parcelize-compiler-$V.jar \
  -Xnullability-annotations=@android.annotation:warn -nowarn -cp "$CP" -d "$OUT" "$@" target/generated-sources/aapt/smrt/media/wink/R.java
JAVA=$(printf '%s\n' "$@" | grep '\.java$' || true)
trap 'rm -rf "$OUT"' EXIT
[ -z "$JAVA" ] || javac -nowarn -Xmaxerrs 1000 -proc:none -d "$OUT" -cp "$OUT:$CP" $JAVA
