#!/bin/sh
# Stand-in media for the camera API server stub (stubs/server): authored once with ffmpeg, outputs committed.
# Run from stubs/server/media. Needs ffmpeg (apt-get install -y ffmpeg); the server itself never calls it.
set -e
V="-c:v libx264 -profile:v baseline -pix_fmt yuv420p -r 10 -g 10 -b:v 40k"
A="-c:a aac -b:a 24k -ar 22050 -ac 1"
mkdir -p live clip splash radio thumbs
# live: two 2 s MPEG-TS segments the server loops into a sliding live playlist
ffmpeg -y -v error -f lavfi -i testsrc2=s=160x90:r=10:d=4 -f lavfi -i sine=f=440:d=4 $V $A \
  -f segment -segment_time 2 -segment_format mpegts live/seg%d.ts
# clip: backup clips, archives and time-lapses (VOD playlist, one 2 s segment)
ffmpeg -y -v error -f lavfi -i smptebars=s=160x90:r=10:d=2 -f lavfi -i sine=f=330:d=2 $V $A -f mpegts clip/seg0.ts
# splash: the intro movie (VOD playlist, one 2 s segment)
ffmpeg -y -v error -f lavfi -i rgbtestsrc=s=160x90:r=10:d=2 -f lavfi -i sine=f=523:d=2 $V $A -f mpegts splash/seg0.ts
# radio: two 4 s audio-only segments per mood, looped live like the cameras
for m in 0 1; do f=$((220 + m * 110))
  ffmpeg -y -v error -f lavfi -i "sine=f=$f:d=7.9" $A -f segment -segment_time 4 -segment_format mpegts radio/m${m}seg%d.ts
done
# thumbs: plain one-colour placeholders
for c in steelblue seagreen darkorange slategray firebrick goldenrod teal indigo; do
  ffmpeg -y -v error -f lavfi -i color=c=$c:s=320x180 -frames:v 1 thumbs/$c.png
done
