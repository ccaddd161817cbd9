#!/usr/bin/env bash
# Compiles the Kotlin sources into target/classes before javac runs, with the Java sources given to
# kotlinc for their signatures, through the embeddable Kotlin 1.7.22 compiler and the
# kotlin-android-extensions plugin (the kotlinx.android.synthetic imports read src/main/res/layout).
# $1 is Maven's compile class path. Files that pom.xml's compiler <excludes> leave out are left out here too.
set -euo pipefail
T=target
K=$T/kotlinc
cp="$1:$T/classes"
excl=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | grep -v '\*' || true)
srcs=()
while IFS= read -r f; do
  rel=${f#src/main/java/}
  if ! grep -qxF "$rel" <<<"$excl"; then srcs+=("$f"); fi
done < <(find src/main/java stubs/java $T/generated-sources/r \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort)
kts=$(printf '%s\n' "${srcs[@]}" | grep -c '\.kt$' || true)
[ "$kts" -gt 0 ] || exit 0
stamp=$T/kotlin.stamp
# Skipped when no source changed since the last run and R (remade by every build) kept its ids.
rsum=$(md5sum < $T/generated-sources/r/com/velnodex/worker/R.java)
if [ -f $stamp ] && [ "$(cat $stamp)" = "$rsum" ] && [ -z "$(find src/main stubs/java -newer $stamp -type f | head -1)" ]; then exit 0; fi
kcp=$K/kotlin-compiler-embeddable.jar:$K/kotlin-stdlib.jar:$K/kotlin-stdlib-common.jar:$K/kotlin-script-runtime.jar:$K/kotlin-reflect.jar:$K/kotlin-daemon-embeddable.jar:$K/trove4j.jar:$K/annotations.jar
java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -d $T/classes -classpath "$cp" -jvm-target 1.8 -no-stdlib -no-reflect \
  -Xskip-metadata-version-check -nowarn -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$K/kotlin-android-extensions.jar \
  -P plugin:org.jetbrains.kotlin.android:package=com.velnodex.worker \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res" \
  "${srcs[@]}"
echo "$rsum" > $stamp
