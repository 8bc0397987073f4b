#!/usr/bin/env bash
# Builds the stand-in for the book player's native library (stubs/native/bookengine.c) for this machine,
# against the running JDK's JNI headers, into target/native/libbookengine.so ("bookengine" is the
# manifest's android.app.lib_name, which BookManager.init hands to System.loadLibrary).
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o target/native/libbookengine.so stubs/native/bookengine.c
