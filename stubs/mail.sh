#!/usr/bin/env bash
# The stand-in for the mail server: Debian's aiosmtpd receives over SMTPS on 127.0.0.1:${MAIL_PORT:-8465}
# and keeps each message as a file of the maildir target/mail/maildir/new. It makes the self-signed
# certificate if missing and the truststore target/mail/truststore.p12 (password "changeit") that the JVM
# is given as javax.net.ssl.trustStore. A second run while it listens does nothing.
set -e
cd "$(dirname "$0")/.."
dir=target/mail
port=${MAIL_PORT:-8465}
mkdir -p "$dir"/maildir/{cur,new,tmp}
if [ ! -f "$dir/cert.pem" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -addext subjectAltName=DNS:localhost,IP:127.0.0.1 \
        -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
    rm -f "$dir/truststore.p12"
fi
[ -f "$dir/truststore.p12" ] || keytool -importcert -noprompt -alias mail -file "$dir/cert.pem" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
if ! (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; then
    nohup aiosmtpd -n -l 127.0.0.1:"$port" --smtpscert "$dir/cert.pem" --smtpskey "$dir/key.pem" \
        -c aiosmtpd.handlers.Mailbox "$dir/maildir" >"$dir/aiosmtpd.log" 2>&1 &
    for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.1; done
fi
