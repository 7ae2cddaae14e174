#!/usr/bin/env bash
# Starts the game with the mod through the stand-in loader, reading typed commands from standard input.
# Usage: bash start.sh [runFolder]   (default: run)
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -f stubs/pom.xml install -DskipTests
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Djava.awt.headless=true -cp "target/classes:$(cat target/classpath.txt)" host.boot.Launcher "${1:-run}"
