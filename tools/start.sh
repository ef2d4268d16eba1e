#!/bin/bash
# The start command: builds, starts the stand-in server (stubs/server) as a process on this machine,
# launches the manifest's launcher activity under Robolectric (StartApp), lets its routing run and
# prints where it landed. PORT (default 8080) is the server's port; the app is pointed at it.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${PORT:-8080}"
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/server-cp.txt -DincludeArtifactIds=gson,openpdf
java -cp "target/test-classes:$(cat target/server-cp.txt)" standin.server.StandInServer "$PORT" 0 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for i in $(seq 1 100); do
  if (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; then break; fi
  if ! kill -0 $SERVER 2>/dev/null; then cat target/server.log; echo "stand-in server did not start" >&2; exit 1; fi
  sleep 0.2
done
echo "stand-in server: http://127.0.0.1:$PORT/api (pid $SERVER, log target/server.log)"
rm -f target/start-landed.txt
mvn -B -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.api="http://127.0.0.1:$PORT/api" \
  || { cat target/surefire-reports/*StartApp-output.txt 2>/dev/null | tail -40; exit 1; }
cat target/start-landed.txt
