#!/usr/bin/env bash
# Starts the stand-ins of stubs/server (bill-enquiry portal on 443, search on 80) on this
# machine with a key that keytool makes, runs the given command, stops them, and exits with the
# command's status. stubs/hosts points the servers' names at them (surefire's argLine).
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$here/../target"
key="$here/../target/stand-in.p12"
[ -f "$key" ] || keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 365 \
	-dname CN=power-portal.example -storetype PKCS12 -keystore "$key" \
	-storepass stand-in -keypass stand-in >/dev/null 2>&1 || exit 1
# The tests trust the stand-in's certificate alone (javax.net.ssl.trustStore in surefire's argLine)
trust="$here/../target/stand-in-trust.p12"
[ -f "$trust" ] || keytool -exportcert -alias stand-in -keystore "$key" -storepass stand-in -rfc \
	| keytool -importcert -noprompt -alias stand-in -storetype PKCS12 -keystore "$trust" \
	-storepass stand-in >/dev/null 2>&1 || exit 1
java "$here/server/StandIns.java" "$key" stand-in "$here/server" > "$here/../target/stand-ins.log" 2>&1 &
pid=$!
for i in $(seq 1 120); do
	grep -q ready "$here/../target/stand-ins.log" && break
	kill -0 $pid 2>/dev/null || { cat "$here/../target/stand-ins.log"; exit 1; }
	sleep 0.5
done
"$@"
rc=$?
kill $pid
wait $pid 2>/dev/null
exit $rc
