#!/usr/bin/env bash
# Installs and starts what the program and its tests need (MariaDB, Xvfb, the mail stand-in's package)
# from Debian's packages, then makes the databases stockroom and kimapo from db/schema.sql and db/data.sql
# where they do not exist yet; with --reset it makes both anew.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null || ! command -v xvfb-run >/dev/null || ! command -v aiosmtpd >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server xvfb xauth python3-aiosmtpd openssl >/dev/null
fi
mysqladmin -uroot status >/dev/null 2>&1 || service mariadb start >/dev/null
for db in stockroom kimapo; do
    [ "$1" = "--reset" ] && mysql -uroot -e "DROP DATABASE IF EXISTS $db;"
    mysql -uroot -e "CREATE USER IF NOT EXISTS 'stockroom'@'localhost' IDENTIFIED BY 'stockroom';
        GRANT ALL ON $db.* TO 'stockroom'@'localhost';"
    if [ -z "$(mysql -uroot -N -e "SHOW DATABASES LIKE '$db'")" ]; then
        mysql -uroot -e "CREATE DATABASE $db;"
        mysql -uroot "$db" < db/schema.sql
        mysql -uroot "$db" < db/data.sql
    fi
done
