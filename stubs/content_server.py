#!/usr/bin/env python3
"""Stand-in for the app's content API (API_BASE_URL), which can't be had here.

Serves stubs/data.json on http://127.0.0.1:8077/ (port: first argument) with the paths of
api/MediaApi.kt, each answer computed from the request: the {error, data} envelope, paging by
page and limit, lookup by id (an unknown id gets a 404 with an error envelope), the live guide
around the current time, the tokenizer documents that video and live details point at, the
article pages and solid-colour PNG placeholders. Requests without HTTP basic auth get a 401.
The media of stubs/media (a 20 s solid-colour clip for every MP4, an HLS playlist over it with two
audio renditions, TTML subtitles) and a live playlist that repeats its video segment are served
under /media/ as a CDN serves them, without auth.
"""
import json
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

DATA = json.loads((Path(__file__).parent / "data.json").read_text(encoding="utf-8"))
PALETTE = ["1565c0", "c62828", "2e7d32", "6a1b9a", "ef6c00", "00838f"]
HOUR = 3600 * 1000
MEDIA = Path(__file__).parent / "media"
MEDIA_TYPES = {".mp4": "video/mp4", ".ts": "video/mp2t", ".m3u8": "application/x-mpegURL", ".ttml": "application/ttml+xml"}


def png(width, height, rgb):
    """A solid-colour RGB PNG."""
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    row = b"\x00" + bytes.fromhex(rgb) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def live_playlist(sequence):
    """A live HLS playlist: the clip's 20 s video segment once per 20 s since the epoch, the last
    three in its window."""
    segments = "#EXT-X-DISCONTINUITY\n#EXTINF:20.0,\nvideo.ts\n" * 3
    return (f"#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:20\n#EXT-X-MEDIA-SEQUENCE:{sequence - 2}\n"
            f"#EXT-X-DISCONTINUITY-SEQUENCE:{sequence - 2}\n{segments}")


class Content:
    def __init__(self, base):
        self.base = base
        self.now = int(time.time() * 1000)

    def image(self, colour):
        return f"{self.base}img/{colour}/{{width}}x{{height}}.png"

    def category(self, c):
        out = {"id": c["id"], "title": c["title"], "type": c["type"], "web_url": None}
        if "web_url" in c:
            out["web_url"] = self.base + c["web_url"].lstrip("/")
        return out

    def articles(self, c):
        items = []
        for i, a in enumerate(c.get("articles", [])):
            a = {"title": a} if isinstance(a, str) else a
            item_id = c["id"] * 1000 + i + 1
            colour = PALETTE[item_id % len(PALETTE)]
            items.append({"id": item_id, "title": a["title"],
                          "category": {"id": c["id"], "title": c["title"], "type": c["type"]},
                          "releaseDate": self.now - (3 * i + 1) * HOUR,
                          "image_url": self.image(colour), "image_16x9_url": self.image(colour),
                          "playable": a.get("playable", False), "driverType": a.get("driverType", "driver_normal"),
                          "web_url": f"{self.base}news/{item_id}.html"})
        return items

    def header(self, c):
        h = c.get("header")
        if h is None:
            return None
        url = h["targetUrl"] and self.base + h["targetUrl"].lstrip("/")
        return {"backgroundUrl": self.image(h["color"]), "logoUrl": self.image("ffffff"),
                "backgroundColor": h["backgroundColor"], "targetText": h["targetText"],
                "targetType": h["targetType"], "targetUrl": url}

    def playable(self, videos):
        """The videos, and each playable article's video by the article's id."""
        return dict(videos, **{str(a["id"]): dict(a, duration=120) for c in DATA["categories"]
                               for a in self.articles(c) if a["playable"]})

    def videos(self):
        items = []
        for i, v in enumerate(DATA["videos"]):
            v = {"title": v} if isinstance(v, str) else v
            items.append(dict(v, id=7000 + i + 1, duration=60 + 37 * i, colour=PALETTE[i % len(PALETTE)]))
        return items

    def video_element(self, v):
        return {"id": v["id"], "title": v["title"], "category": None, "releaseDate": self.now - (v["id"] - 7000) * HOUR,
                "image_url": self.image(v["colour"]), "image_16x9_url": None, "playable": True,
                "driverType": None, "web_url": f"{self.base}news/{v['id']}.html"}

    def video_detail(self, v, kind):
        return {"id": v["id"], "title": v["title"], "image_url": self.image(v.get("colour", "000000")),
                "web_url": f"{self.base}news/{v['id']}.html", "breadcrumbs": [{"_id": 1, "title": "Wideo"}],
                "website": {"_id": 1, "title": "Info"},
                "videoAccessData": {"tokenizerUrl": f"{self.base}tokenizer/{kind}/{v['id']}", "vastUrl": v.get("vast") and self.base + v["vast"]}}

    def epg(self):
        programmes, current = DATA["epg"]["programmes"], DATA["epg"]["current"]
        start = self.now - 10 * 60 * 1000 - sum(m for _, m in programmes[:current]) * 60 * 1000
        items = []
        for i, (title, minutes) in enumerate(programmes):
            end = start + minutes * 60 * 1000
            items.append({"id": 3000 + i + 1, "title": title, "startTime": start, "endTime": end})
            start = end
        return items


def page(items, query):
    page_no, limit = int(query.get("page", ["1"])[0]), int(query.get("limit", ["20"])[0])
    return items[(page_no - 1) * limit:page_no * limit]


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind="application/json; charset=utf-8"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False).encode()
        elif isinstance(body, str):
            body = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def data(self, value):
        self.answer(200, {"error": None, "data": value})

    def error(self, status, message):
        self.answer(status, {"error": {"code": status, "message": message}, "data": None})

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        parts = [p for p in url.path.split("/") if p]
        content = Content(f"http://{self.headers.get('Host', '127.0.0.1')}/")
        if parts[:1] == ["img"] and len(parts) == 3:
            width, height = (int(n) for n in parts[2].removesuffix(".png").split("x"))
            width = min(max(width, 1), 1024)
            height = min(height if height > 0 else width * 9 // 16, 1024)
            return self.answer(200, png(width, max(height, 1), parts[1]), "image/png")
        if parts[:1] == ["media"] and len(parts) == 2:
            return self.media(parts[1])
        if parts[:1] in (["news"], ["pages"]) and len(parts) == 2:
            return self.page(content, parts)
        if not self.headers.get("Authorization", "").startswith("Basic "):
            return self.error(401, "Brak autoryzacji")
        ident = query.get("id", [None])[0]
        categories = {str(c["id"]): c for c in DATA["categories"]}
        videos = {str(v["id"]): v for v in content.videos()}
        path = "/".join(parts)
        if path == "categories":
            return self.data({"items": [content.category(c) for c in DATA["categories"]]})
        if path == "category" and ident in categories:
            c = categories[ident]
            return self.data({"items": page(content.articles(c), query), "header": content.header(c)})
        if path == "news":
            found = [a for c in DATA["categories"] for a in content.articles(c) if str(a["id"]) == ident]
            return self.data(found[0]) if found else self.error(404, "Nie znaleziono artykułu")
        if path == "videos":
            return self.data({"items": page([content.video_element(v) for v in videos.values()], query)})
        if path == "video/detail" and ident in (playable := content.playable(videos)):
            return self.data(content.video_detail(playable[ident], "video"))
        if path == "live/detail":
            return self.data(content.video_detail(DATA["live"], "live"))
        if path == "live-epg":
            return self.data({"items": content.epg()})
        if path == "img-gallery":
            found = [g for g in DATA["galleries"] if str(g["id"]) == ident]
            if not found:
                return self.error(404, "Nie znaleziono galerii")
            g = found[0]
            return self.data({"title": g["title"], "lead": g["lead"],
                              "images": [{"url": f"{content.base}img/{c}/1280x720.png"} for c in g["images"]]})
        if path == "election":
            return self.data({"chart": DATA["elections"]})
        if parts[:1] == ["tokenizer"] and len(parts) == 3:
            return self.tokenizer(parts[1], parts[2], content.playable(videos))
        return self.error(404, "Nie znaleziono")

    def tokenizer(self, kind, ident, videos):
        live = kind == "live"
        video = DATA["live"] if live else videos.get(ident)
        if video is None:
            return self.error(404, "Nie znaleziono materiału")
        if video.get("tokenizerError"):
            return self.error(500, "Błąd serwera")
        if "formats" in video:
            return self.answer(200, self.media_document(video))
        name = "live.m3u8" if live else f"{ident}.mp4"
        self.answer(200, {"formats": [{"url": f"http://{self.headers.get('Host')}/media/{name}", "adaptive": live,
                                       "mimeType": "application/x-mpegURL" if live else "video/mp4",
                                       "totalBitrate": 1200000, "videoBitrate": 1100000, "audioBitrate": 100000}],
                          "adsEnabled": False, "duration": None if live else video["duration"],
                          "subtitles": None, "isLive": live})

    def media_document(self, video):
        """The tokenizer document of a video that names its formats (file: bitrate), subtitles and ads."""
        base = f"http://{self.headers.get('Host')}/media/"
        formats = [{"url": base + name, "adaptive": name.endswith(".m3u8"), "mimeType": MEDIA_TYPES[Path(name).suffix],
                    "totalBitrate": bitrate, "videoBitrate": bitrate, "audioBitrate": 0}
                   for name, bitrate in video["formats"].items()]
        return {"formats": formats, "adsEnabled": "vast" in video, "duration": 20,
                "subtitles": video.get("subtitles") and base + video["subtitles"], "isLive": False}

    def media(self, name):
        if name == "live.m3u8":
            return self.answer(200, live_playlist(int(time.time()) // 20), MEDIA_TYPES[".m3u8"])
        path = MEDIA / name
        if not path.is_file() and path.suffix == ".mp4":
            path = MEDIA / "clip.mp4"
        if not path.is_file() or path.parent != MEDIA:
            return self.answer(404, "Nie znaleziono", "text/plain")
        self.answer(200, path.read_bytes(), MEDIA_TYPES.get(path.suffix, "application/octet-stream"))

    def page(self, content, parts):
        pages = {f"{v['id']}.html": (v["title"], False) for v in content.videos()}
        for c in DATA["categories"]:
            for i, a in enumerate(c.get("articles", [])):
                a = {"title": a} if isinstance(a, str) else a
                pages[f"{c['id'] * 1000 + i + 1}.html"] = (a["title"], a.get("pageLinks", False))
        title, links = ("Wybory", False) if parts[0] == "pages" else pages.get(parts[1], (None, False))
        if title is None:
            return self.answer(404, "<h1>404</h1>", "text/html; charset=utf-8")
        links = ('<p><a href="info://video/x/7001">Wideo</a> <a href="info://gallery/x/500">Galeria</a> '
                 '<a href="info://live">Na żywo</a> <a href="info://news?id=1003">Artykuł</a></p>') if links else ""
        self.answer(200, f"<!DOCTYPE html><html><head><meta charset='utf-8'><title>{title}</title></head>"
                         f"<body><h1>{title}</h1><p>Treść artykułu.</p>{links}</body></html>",
                    "text/html; charset=utf-8")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8077
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
