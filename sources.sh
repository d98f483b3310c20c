#!/bin/sh
# Run by Maven (initialize): target/src = src/main/java less the files listed in not-built.txt, plus stubs/src/main/java
# (the stand-ins), as hard links. kapt, kotlinc and javac compile that one source root; a file leaves not-built.txt
# when it compiles.
set -e
rm -rf target/src; mkdir -p target/src
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort > ../../../target/sources.all
sed -n 's|^src/main/java/||p' ../../../not-built.txt | sort | comm -23 ../../../target/sources.all - | xargs cp -l --parents -t ../../../target/src
cd ../../..
[ ! -d stubs/src/main/java ] || (cd stubs/src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | xargs -r cp -l --parents -t ../../../../target/src)
