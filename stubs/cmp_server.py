#!/usr/bin/env python3
"""Stand-in for the consent (CMP) API (API_CMP_BASE_URL), which can't be had here.

Serves the "cmp" part of stubs/data.json on http://127.0.0.1:8078/ (port: first argument), as
api/ConsentApi.kt asks for it: consent_api.php?consent=getPublicVendorListVersion gives the
vendor-list version, consent=getConfiguration&configurationName=NAME the named configuration (an
empty list for an unknown name), whose "text" is the consent form below. The form's buttons lead
to tcs://<TC string>?vlver=<version>, the link the app's consent screen takes; the TC string is a
plain placeholder that records the choice and the time, not an IAB-encoded one.
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

CMP = json.loads((Path(__file__).parent / "data.json").read_text(encoding="utf-8"))["cmp"]


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind="application/json; charset=utf-8"):
        body = (json.dumps(body, ensure_ascii=False) if isinstance(body, (dict, list)) else body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/form.html":
            return self.form(query)
        if not self.headers.get("Authorization", "").startswith("Basic "):
            return self.answer(401, {"message": "Brak autoryzacji"})
        if url.path != "/consent_api.php" or query.get("consentApiVersion") != "v2":
            return self.answer(404, {"message": "Nie znaleziono"})
        if query.get("consent") == "getPublicVendorListVersion":
            return self.answer(200, {"vendorListVersion": CMP["vendorListVersion"], "lastUpdated": CMP["lastUpdated"]})
        if query.get("consent") == "getConfiguration":
            form = f"http://{self.headers.get('Host')}/form.html"
            return self.answer(200, [dict(c, text=form) for c in CMP["configurations"]
                                     if c["name"] == query.get("configurationName")])
        self.answer(400, {"message": "Nieznane zapytanie"})

    def form(self, query):
        version = CMP["vendorListVersion"]
        stamp = int(time.time())
        buttons = "".join(f'<p><a href="tcs://{choice}{stamp}?vlver={version}">{label}</a></p>'
                          for choice, label in (("accepted", "Akceptuję"), ("rejected", "Odrzucam wszystkie")))
        if query.get("showRejectAll") != "true":
            buttons = buttons.split("</p>")[0] + "</p>"
        self.answer(200, "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Zgody</title></head>"
                         "<body><h1>Twoja prywatność</h1><p>Zapisane zgody: "
                         f"{query.get('tcstring', 'brak')}</p>{buttons}</body></html>", "text/html; charset=utf-8")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8078
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
