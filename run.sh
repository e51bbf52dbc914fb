#!/usr/bin/env bash
# Builds the mod with the host stand-in and starts the game; the console reads standard input.
# Usage: ./run.sh [game folder, default run]
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.launchwrapper.Launch "${1:-run}"
