#!/usr/bin/env python3
# Local stand-in for the app's own HTTP server, for development and tests only.
# It does: register/login users (salted PBKDF2 passwords), issue expiring tokens and refresh them,
# check the `auth` header, store and return each user's habits and check-in records, append
# action logs, answer the pro check, and build a plain weekly report.
# It does NOT: take payments (/user/checkPro always says "not pro"), run any text generator
# (/statistics/weekStatistics stands in for one and only counts what is in the summary it gets),
# use TLS, or listen anywhere but 127.0.0.1.
# Run: python3 stubs/server/server.py [--port 8765] [--data FILE] [--token-ttl SECONDS]
# Without --data all state is kept in memory and lost on exit.
import argparse, hashlib, hmac, json, os, re, secrets, signal, sys, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

OK, BAD_REQUEST, UNAUTHORIZED, NOT_FOUND = 0, 400, 401, 404
NAME_TAKEN, WRONG_PASSWORD, NO_SUCH_USER, BAD_FORMAT = 1001, 1002, 1003, 1004
USERNAME_RE = re.compile(r"^[a-zA-Z0-9]{6,}$")            # same rules the app checks before sending
PASSWORD_RE = re.compile(r"^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{6,}$")


def now_ms():
    return int(time.time() * 1000)


class Store:
    """All state, guarded by one lock; saved as JSON to `path` after each change (if a path is given)."""

    def __init__(self, path):
        self.path, self.lock = path, threading.RLock()
        self.db = {"users": {}, "tokens": {}, "habits": {}, "records": {}, "actionLogs": []}
        if path and os.path.exists(path):
            with open(path, encoding="utf-8") as f:
                self.db.update(json.load(f))

    def save(self):
        if not self.path:
            return
        tmp = self.path + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(self.db, f, ensure_ascii=False)
        os.replace(tmp, self.path)


def hash_password(password, salt):
    return hashlib.pbkdf2_hmac("sha256", password.encode(), bytes.fromhex(salt), 100_000).hex()


def reply(code=OK, msg="ok", data=None, **extra):
    body = {"code": code, "msg": msg, "data": data}
    body.update(extra)
    return body


class App:
    def __init__(self, store, token_ttl, refresh_window):
        self.store, self.ttl_ms, self.window_ms = store, int(token_ttl * 1000), int(refresh_window * 1000)

    # ---- tokens -------------------------------------------------------------------------------
    def issue_token(self, uid):
        token, expires = secrets.token_hex(24), now_ms() + self.ttl_ms
        tokens = self.store.db["tokens"]
        for old in [t for t, e in tokens.items() if e["expires"] + self.window_ms <= now_ms()]:
            del tokens[old]                                    # drop tokens that can no longer be refreshed
        self.store.db["tokens"][token] = {"uid": uid, "expires": expires}
        return token, expires

    def check_token(self, token, allow_expired=False):
        """Return (uid, None) or (None, error reply). Expired tokens only pass for refresh, within the window."""
        entry = self.store.db["tokens"].get(token or "")
        if entry is None:
            return None, reply(UNAUTHORIZED, "invalid token")
        if entry["expires"] <= now_ms():
            if not allow_expired:
                return None, reply(UNAUTHORIZED, "token expired")
            if entry["expires"] + self.window_ms <= now_ms():
                return None, reply(UNAUTHORIZED, "token expired too long ago, log in again")
        return entry["uid"], None

    def user_reply(self, uid):
        u = self.store.db["users"][uid]
        token, expires = self.issue_token(uid)
        return reply(data={"uid": uid, "username": u["username"], "token": token, "tokenExpired": expires,
                           "nickname": u["username"], "email": None, "syncTime": u.get("syncTime", 0)})

    # ---- /user --------------------------------------------------------------------------------
    def register(self, body, auth):
        name, password = str(body.get("username") or ""), str(body.get("password") or "")
        if not USERNAME_RE.match(name):
            return reply(BAD_FORMAT, "账号必须由至少6位的大写字母、小写字母和数字组成")
        if not PASSWORD_RE.match(password):
            return reply(BAD_FORMAT, "密码至少包含大写字母，小写字母，数字，且不少于6位")
        if name in self.store.db["users"]:
            return reply(NAME_TAKEN, "该账号已被注册")
        salt = secrets.token_hex(16)
        # The uid is the username: the app moves local data to `uid` and also sets uId = username.
        self.store.db["users"][name] = {"username": name, "salt": salt, "hash": hash_password(password, salt),
                                        "createTime": now_ms(), "syncTime": 0}
        return self.user_reply(name)

    def login(self, body, auth):
        name, password = str(body.get("username") or ""), str(body.get("password") or "")
        u = self.store.db["users"].get(name)
        if u is None:
            return reply(NO_SUCH_USER, "账号不存在")
        if not hmac.compare_digest(u["hash"], hash_password(password, u["salt"])):
            return reply(WRONG_PASSWORD, "密码错误")
        return self.user_reply(name)

    def refresh_token(self, body, auth):
        uid, err = self.check_token(auth, allow_expired=True)
        if err:
            return err
        token, expires = self.issue_token(uid)
        data = {"token": token, "tokenExpired": expires}
        # Also at top level: AuthInterceptor decodes this body straight into HabitToken, while
        # CommonHelpers/UserTokenMapper read it as HttpResult<HabitToken>.
        return reply(data=data, **data)

    def check_pro(self, body, auth):
        return reply(data={"isPro": False, "proValidDate": 0})

    def action_log(self, body, auth):
        entry = dict(body) if isinstance(body, dict) else {"body": body}
        entry["serverTm"] = now_ms()
        if auth:
            entry["authUid"] = self.check_token(auth)[0]
        self.store.db["actionLogs"].append(entry)
        return reply(data=True)

    # ---- /habit (need a valid token) ------------------------------------------------------------
    def _sync(self, table, items, uid, uid_field, key_of, time_field):
        if not isinstance(items, list):
            return reply(BAD_REQUEST, "expected a list")
        rows, count = self.store.db[table].setdefault(uid, {}), 0
        for item in items:
            if not isinstance(item, dict) or not key_of(item):
                continue
            item = dict(item, **{uid_field: uid})           # rows always belong to the caller
            old = rows.get(key_of(item))
            if old is None or (item.get(time_field) or 0) >= (old.get(time_field) or 0):
                rows[key_of(item)] = item
                count += 1
        sync_time = now_ms()
        self.store.db["users"][uid]["syncTime"] = sync_time
        return reply(data={"count": count, "syncTime": sync_time})

    def sync_habits(self, body, uid):
        return self._sync("habits", body.get("habits"), uid, "uId", lambda h: h.get("_id"), "updateTime")

    def sync_records(self, body, uid):
        # One record per habit and day; the app often sends "_id": "" so the id is not the key.
        key = lambda r: "%s|%s" % (r.get("habitId"), r.get("recordDate")) if r.get("habitId") else None
        return self._sync("records", body.get("checkInRecords"), uid, "uid", key, "updateTm")

    def get_habits(self, body, uid):
        return reply(data=list(self.store.db["habits"].get(uid, {}).values()))

    def get_records(self, body, uid):
        rows = self.store.db["records"].get(uid, {}).values()
        return reply(data=sorted(rows, key=lambda r: (str(r.get("habitId")), str(r.get("recordDate")))))

    # ---- /statistics: stands in for a text generator --------------------------------------------
    def week_statistics(self, body, auth):
        summary = str(body.get("summary") or "")
        habits = [(t.strip(), int(d)) for t, d in re.findall(r"(?:^|[，：\n])([^，：\n]*?)共计打卡(\d+)天", summary)]
        habits = [(t, d) for t, d in habits if t or d]
        entries = len(re.findall(r"(?<!共计)(?<!需要)打卡\d+(?:\.\d+)?", summary))
        lines = len([l for l in summary.splitlines() if l.strip()])
        if not habits or all(d == 0 for _, d in habits):
            text = "本周还没有打卡记录，下周从一个小习惯开始吧。"
        else:
            total = sum(d for _, d in habits)
            best = max(habits, key=lambda h: h[1])
            text = "本周你在%d个习惯上共打卡%d天（%d条记录）。坚持最多的是「%s」，共%d天。" % (
                len(habits), total, entries, best[0], best[1])
            text += "".join("\n· %s：%d天" % h for h in habits)
        text += "\n（本地替身生成的统计，共读取%d行摘要。）" % lines
        return reply(data={"id": uuid.uuid4().hex, "reply": text})


PUBLIC = {"/user/registerByUsername": App.register, "/user/loginByUsername": App.login,
          "/user/refreshToken": App.refresh_token, "/user/checkPro": App.check_pro,
          "/user/actionLog": App.action_log, "/statistics/weekStatistics": App.week_statistics}
NEED_USER = {"/habit/getHabits": App.get_habits, "/habit/getCheckInRecords": App.get_records,
             "/habit/syncHabits": App.sync_habits, "/habit/syncCheckInRecords": App.sync_records}


def make_handler(app):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def send_json(self, obj, status=200):
            raw = json.dumps(obj, ensure_ascii=False).encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(raw)))
            self.end_headers()
            self.wfile.write(raw)

        def do_GET(self):
            self.send_json(reply(BAD_REQUEST, "use POST"), 405)

        def do_POST(self):
            path = self.path.split("?", 1)[0]
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length else b""
            try:
                body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
            except ValueError:
                return self.send_json(reply(BAD_REQUEST, "body is not JSON"), 400)
            if not isinstance(body, dict):
                return self.send_json(reply(BAD_REQUEST, "body must be a JSON object"), 400)
            auth = self.headers.get("auth")
            with app.store.lock:
                if path in PUBLIC:
                    result = PUBLIC[path](app, body, auth)
                elif path in NEED_USER:
                    uid, result = app.check_token(auth)
                    if uid:
                        result = NEED_USER[path](app, body, uid)
                else:
                    return self.send_json(reply(NOT_FOUND, "no such endpoint: " + path), 404)
                app.store.save()
            # App-level failures are HTTP 200 with code != 0: the app reads the body even on errors.
            self.send_json(result)

        def log_message(self, fmt, *args):
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    return Handler


def main():
    p = argparse.ArgumentParser(description="Local stand-in for the habit app's server (127.0.0.1 only).")
    p.add_argument("--port", type=int, default=8765)
    p.add_argument("--data", help="JSON file to keep state in (default: memory only)")
    p.add_argument("--token-ttl", type=float, default=7 * 24 * 3600, help="token lifetime in seconds (default 7 days)")
    p.add_argument("--refresh-window", type=float, default=30 * 24 * 3600,
                   help="seconds after expiry during which /user/refreshToken still accepts a token (default 30 days)")
    args = p.parse_args()

    store = Store(args.data)
    app = App(store, args.token_ttl, args.refresh_window)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(app))
    server.daemon_threads = True

    def stop(signum, frame):
        raise KeyboardInterrupt
    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)                         # also when started with SIGINT ignored (e.g. `&`)
    print("stand-in server ready on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
        with store.lock:
            store.save()
        print("stand-in server stopped", flush=True)


if __name__ == "__main__":
    main()
