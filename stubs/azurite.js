// Stand-in for the app's blob storage (Azure), which can't be had: starts Azurite's blob service on
// 127.0.0.1:10000 with its data under a temp dir, creates the container "licensingstaging" with
// public blob access once it answers, puts a small placeholder blob for every image and file that
// the stub server's seed.json names (under the folder the app uploads into), then keeps running.
//
//   cd stubs && npm install && node azurite.js
//
// Settings (environment): AZURITE_LOCATION (data dir; default: a new temp dir, removed on exit),
// BLOB_FOLDER (default "oaadocuments", the app's upload folder inside the container).
"use strict";

const { spawn } = require("child_process");
const fs = require("fs");
const http = require("http");
const os = require("os");
const path = require("path");
const zlib = require("zlib");
const { BlobServiceClient } = require("@azure/storage-blob");

const HOST = "127.0.0.1";
const PORT = 10000;
const CONTAINER = "licensingstaging";
const FOLDER = (process.env.BLOB_FOLDER || "oaadocuments").replace(/^\/+|\/+$/g, "");
const SEED = path.join(__dirname, "server", "src", "main", "resources", "seed.json");

const ownLocation = !process.env.AZURITE_LOCATION;
const location = process.env.AZURITE_LOCATION || fs.mkdtempSync(path.join(os.tmpdir(), "azurite-"));

const child = spawn(process.execPath, [
  require.resolve("azurite/dist/src/blob/main.js"),
  "--blobHost", HOST, "--blobPort", String(PORT),
  "--location", location,
  "--silent", "--skipApiVersionCheck", "--loose", "--disableTelemetry",
], { stdio: "inherit" });

let stopping = false;
let exitCode = 0;
function cleanUp() {
  if (ownLocation) {
    try { fs.rmSync(location, { recursive: true, force: true }); } catch (e) { /* best effort */ }
  }
}
// Stops Azurite and exits once it has closed (it still writes while closing).
function stop(code) {
  if (stopping) return;
  stopping = true;
  exitCode = code;
  if (child.exitCode !== null || child.signalCode !== null) {
    cleanUp();
    process.exit(code);
  }
  child.kill("SIGTERM");
  setTimeout(() => { child.kill("SIGKILL"); cleanUp(); process.exit(code); }, 10000).unref();
}
child.on("exit", (code) => {
  if (!stopping) console.error(`azurite exited (${code})`);
  cleanUp();
  process.exit(stopping ? exitCode : code || 1);
});
process.on("SIGINT", () => stop(0));
process.on("SIGTERM", () => stop(0));

function answers() {
  return new Promise((resolve) => {
    const req = http.get({ host: HOST, port: PORT, path: "/devstoreaccount1?comp=list", timeout: 1000 }, (res) => {
      res.resume();
      resolve(true);
    });
    req.on("error", () => resolve(false));
    req.on("timeout", () => { req.destroy(); resolve(false); });
  });
}

async function waitUntilUp(ms) {
  const end = Date.now() + ms;
  while (Date.now() < end) {
    if (await answers()) return;
    await new Promise((r) => setTimeout(r, 200));
  }
  throw new Error(`azurite did not answer on ${HOST}:${PORT}`);
}

// ------------------------------------------------------------ placeholder content

const CRC_TABLE = (() => {
  const t = new Uint32Array(256);
  for (let n = 0; n < 256; n++) {
    let c = n;
    for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    t[n] = c >>> 0;
  }
  return t;
})();

function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}

function chunk(type, data) {
  const len = Buffer.alloc(4);
  len.writeUInt32BE(data.length);
  const td = Buffer.concat([Buffer.from(type, "ascii"), data]);
  const crc = Buffer.alloc(4);
  crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}

/** A 64x64 PNG in a colour taken from the name, with a lighter square in the middle. */
function png(name) {
  let h = 0;
  for (const ch of name) h = (h * 31 + ch.charCodeAt(0)) >>> 0;
  const base = [64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)];
  const size = 64;
  const raw = Buffer.alloc(size * (1 + size * 3));
  for (let y = 0; y < size; y++) {
    const row = y * (1 + size * 3);
    raw[row] = 0;
    for (let x = 0; x < size; x++) {
      const inner = x >= 16 && x < 48 && y >= 16 && y < 48;
      for (let i = 0; i < 3; i++) raw[row + 1 + x * 3 + i] = inner ? Math.min(255, base[i] + 100) : base[i];
    }
  }
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr[8] = 8; ihdr[9] = 2; ihdr[10] = 0; ihdr[11] = 0; ihdr[12] = 0;
  return Buffer.concat([
    Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk("IHDR", ihdr), chunk("IDAT", zlib.deflateSync(raw)), chunk("IEND", Buffer.alloc(0)),
  ]);
}

/** A one-page PDF that shows the file's name. */
function pdf(name) {
  const text = name.replace(/[()\\]/g, "");
  const stream = `BT /F1 18 Tf 40 760 Td (${text}) Tj ET`;
  const objects = [
    "<< /Type /Catalog /Pages 2 0 R >>",
    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
    `<< /Length ${stream.length} >>\nstream\n${stream}\nendstream`,
    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
  ];
  let out = "%PDF-1.4\n";
  const offsets = [];
  objects.forEach((o, i) => { offsets.push(out.length); out += `${i + 1} 0 obj\n${o}\nendobj\n`; });
  const xref = out.length;
  out += `xref\n0 ${objects.length + 1}\n0000000000 65535 f \n`;
  for (const off of offsets) out += `${String(off).padStart(10, "0")} 00000 n \n`;
  out += `trailer\n<< /Size ${objects.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
  return Buffer.from(out, "latin1");
}

function placeholder(blobName) {
  const lower = blobName.toLowerCase();
  if (/\.(png|jpe?g|gif|webp)$/.test(lower)) return { body: png(blobName), type: "image/png" };
  if (lower.endsWith(".pdf")) return { body: pdf(path.basename(blobName)), type: "application/pdf" };
  return { body: Buffer.from(`Placeholder for ${blobName}\n`, "utf8"), type: "text/plain" };
}

function relative(name) {
  return typeof name === "string" && name.length > 0 && !/^https?:\/\//.test(name);
}

/** Blob names (relative to the upload folder) that seed.json refers to. */
function seedBlobNames() {
  const seed = JSON.parse(fs.readFileSync(SEED, "utf8"));
  const names = new Set();
  for (const b of seed.brands || []) if (relative(b.image)) names.add(b.image);
  for (const u of seed.users || []) if (relative(u.photo)) names.add(u.photo);
  for (const a of seed.attachments || []) {
    if (relative(a.fileName)) names.add(a.fileName);
    if (relative(a.thumb)) names.add(`thumbs/${a.thumb}`);
  }
  return [...names];
}

async function main() {
  await waitUntilUp(60000);
  const service = BlobServiceClient.fromConnectionString("UseDevelopmentStorage=true");
  const container = service.getContainerClient(CONTAINER);
  await container.createIfNotExists({ access: "blob" });
  await container.setAccessPolicy("blob");
  const names = seedBlobNames();
  for (const name of names) {
    const { body, type } = placeholder(name);
    await container.getBlockBlobClient(`${FOLDER}/${name}`)
      .uploadData(body, { blobHTTPHeaders: { blobContentType: type } });
  }
  console.log(`azurite ready: http://${HOST}:${PORT}/devstoreaccount1/${CONTAINER}/ (public blob access, ` +
    `${names.length} seed blobs under ${FOLDER}/, data in ${location})`);
}

main().catch((e) => {
  console.error(`azurite setup failed: ${e && e.message ? e.message : e}`);
  stop(1);
});
