#!/usr/bin/env python3
"""Generate placeholder assets into src/main/assets/data/ (sizes fit every sheet cell the code indexes).

Python 3 standard library only. No Debian package is needed to run it.
Optional inputs: the libGDX jar in ~/.m2 (fetched with `mvn dependency:get` if absent)
for data/font.fnt + font.png, and DejaVuSerif-Bold.ttf (Debian: fonts-dejavu-core) for
data/bombard.ttf. If either source is missing, the existing copy is kept.
Run from anywhere:  python3 tools/make-assets.py
"""
import colorsys, os, shutil, struct, subprocess, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'data')

# name: (width, height, cellW, cellH) -- sheet sizes are the POT sizes from ASSETS.md
SHEETS = {
    'trooper': (512, 2048, 128, 128), 'trooper_flag': (512, 256, 128, 256),
    'supertrooper': (512, 1024, 128, 128), 'tank': (1024, 2048, 256, 256),
    'heavytank': (1024, 2048, 256, 256), 'halftrack': (512, 1024, 256, 128),
    'jeep': (512, 512, 256, 128), 'kettenkrad': (256, 512, 128, 128),
    'howitzer': (1024, 1024, 256, 256), 'landingcraft': (2048, 1024, 512, 256),
    'walker_body': (2048, 1024, 1024, 512), 'walker_legs': (512, 256, 128, 256),
    'digger': (1024, 512, 128, 128), 'helicopter': (512, 128, 128, 128),
    'helicopter_rotor': (512, 64, 128, 64), 'crate': (1024, 512, 512, 512),
    'debris': (512, 64, 64, 64), 'smoke': (64, 8, 8, 8), 'bomb': (256, 256, 256, 128),
    'rocket': (64, 32, 64, 32), 'impact': (512, 512, 128, 128),
    'techtree_icons': (512, 512, 128, 128), 'wall': (1024, 1024, 256, 1024),
    'mute': (128, 64, 64, 64), 'shell': (256, 256, 64, 256), 'shell_hit': (2048, 512, 512, 512),
    'shrapnel': (128, 128, 64, 64), 'explosion': (2048, 256, 256, 256),
    'explosion2': (1024, 256, 256, 256), 'explosion3': (1024, 128, 128, 128),
    'airstrike_explosion': (2048, 256, 256, 256), 'napalm_explosion': (2048, 256, 256, 256),
    'fire': (1024, 1024, 256, 256), 'glove': (256, 128, 128, 128), 'buttons': (128, 64, 128, 64),
}
# name: (width, height) -- plain textures, one solid colour over the whole image
PLAIN = {
    'logo': (1024, 512), 'stblogo': (512, 256), 'libgdx': (256, 64),
    'trypocketsquadron': (256, 128), 'button_forums': (256, 64),
    'shadow': (128, 32), 'shadow_hq': (256, 64), 'bullet': (64, 16), 'crater': (256, 128),
    'mortarshell': (64, 128), 'landmine': (128, 128), 'plane': (512, 256),
    'crate_glow': (512, 512), 'parachute': (256, 512), 'offscreen_crate': (128, 128),
    'crosshair': (128, 128), 'damage': (64, 512), 'airstrikeicon': (128, 128),
}
PLAIN.update({'beach%d' % i: (1024, 512) for i in (1, 2, 3)})
PLAIN.update({'cinematic' + s: (1024, 512) for s in
              '1_a 1_b 1_c 2_a 2_b 2_c 3_a 3_b 3_c 4_a 4_b'.split()})
SOUNDS = (['hit%d' % i for i in range(1, 5)] + ['bullet_impact%d' % i for i in range(1, 4)]
          + ['scream%d' % i for i in range(1, 10)]
          + ('shriek purchase soldier_fire jeep_fire tank_fire sniper_fire button walker_stop '
             'rocket_launch crate_destroyed crate_drop gunshot next_wave church_bell '
             'cinematic_lightning cinematic_siren cinematic_marching menu_theme '
             'cinematic_music_calm cinematic_music_war').split())


def png(path, w, h, rows):
    """rows: list of (row_count, raw_row_bytes_without_filter_byte); alpha if len == 4*w."""
    ctype = 6 if len(rows[0][1]) == 4 * w else 2
    z, data = zlib.compressobj(9), []
    for n, row in rows:  # first row of a band unfiltered, the rest filter 'Up' (all zeros)
        data += [z.compress(b'\0' + row), z.compress((b'\2' + bytes(len(row))) * (n - 1))]
    data = b''.join(data) + z.flush()
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, ctype, 0, 0, 0))
                + chunk(b'IDAT', data) + chunk(b'IEND', b''))


def colour(i, shade=0, shades=1):
    k = shade * 5 % shades  # rows: shades of the file's hue, shuffled so neighbours differ
    v, s = 1.0 - 0.65 * k / max(shades - 1, 1), (0.8, 0.45)[shade % 2]
    return bytes(round(c * 255) for c in colorsys.hsv_to_rgb((i * 0.618034) % 1, s, v))


def sheet(path, i, w, h, cw, ch):
    nrows, ix, iy = h // ch, cw // 8, ch // 8  # each cell: opaque inset rectangle, clear margin
    clear = b'\0\0\0\0'
    rows = []
    for r in range(nrows):
        cell = clear * ix + (colour(i, r, nrows) + b'\xff') * (cw - 2 * ix) + clear * ix
        rows += [(iy, clear * w), (ch - 2 * iy, cell * (w // cw)), (iy, clear * w)]
    png(path, w, h, rows)


def mp3(path, frames=10):
    # MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: 104-byte frames; zeroed side info and
    # main data (part2_3_length = big_values = global_gain = 0) decode to digital silence.
    with open(path, 'wb') as f:
        f.write((b'\xff\xfb\x10\xc0' + bytes(100)) * frames)


def font():
    jar = os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.9.12/gdx-1.9.12.jar')
    if not os.path.exists(jar) and shutil.which('mvn'):
        subprocess.call(['mvn', '-q', 'dependency:get', '-Dartifact=com.badlogicgames.gdx:gdx:1.9.12'])
    if not os.path.exists(jar):
        return print('warning: libGDX jar not found, data/font.fnt left as is')
    with zipfile.ZipFile(jar) as z:
        fnt = z.read('com/badlogic/gdx/utils/arial-15.fnt').decode('utf-8')
        open(os.path.join(OUT, 'font.png'), 'wb').write(z.read('com/badlogic/gdx/utils/arial-15.png'))
    open(os.path.join(OUT, 'font.fnt'), 'w', newline='').write(
        fnt.replace('file="arial-15.png"', 'file="font.png"'))


def main():
    os.makedirs(OUT, exist_ok=True)
    for i, (name, (w, h, cw, ch)) in enumerate(sorted(SHEETS.items())):
        sheet(os.path.join(OUT, name + '.png'), i, w, h, cw, ch)
    for i, (name, (w, h)) in enumerate(sorted(PLAIN.items()), len(SHEETS)):
        png(os.path.join(OUT, name + '.png'), w, h, [(h, colour(i) * w)])
    png(os.path.join(OUT, 'white.png'), 16, 16, [(16, b'\xff' * 48)])
    for name in SOUNDS:
        mp3(os.path.join(OUT, name + '.mp3'))
    font()
    ttf = '/usr/share/fonts/truetype/dejavu/DejaVuSerif-Bold.ttf'  # Debian: fonts-dejavu-core
    if os.path.exists(ttf):
        shutil.copyfile(ttf, os.path.join(OUT, 'bombard.ttf'))
    else:
        print('warning: %s missing, data/bombard.ttf left as is' % ttf)


if __name__ == '__main__':
    main()
