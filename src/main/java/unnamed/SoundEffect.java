/*
 * Holds a synthesized sound made of up to 10 optional tracks plus a loop range in milliseconds,
 * read from a byte stream by the constructor or loaded from an archive. `mixSamples` and its twins
 * ask each track to synthesize its samples, then sum them into one signed 8-bit buffer at 22050
 * samples per second, clamping overflow. `toSoundClip` wraps that buffer and the loop points,
 * converted to sample indices, in an `AudioClip`. The silence-trimming methods shift every track
 * delay, and the loop when it is active, earlier by whole 20 ms steps.
 */
package unnamed;

public class SoundEffect
{

    /**
     * Finds the smallest start, in 20 ms units, over all track delays and, when the loop is
     * active, `loopStart`, then subtracts it everywhere. For example, with delays of 45 and 100
     * and no loop, the values are 2 and 5, so the delays become 5 and 60 and the method returns 2.
     * It returns 0 with nothing changed when there is no track and no active loop, or when the
     * minimum is 0.
     */
    public final int removeLeadingSilence()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    SoundEffect(ByteStream buffer)
    {
        tracks = new SoundSegment[10];
        for(int i = 0; i < 10; i++)
        {
            // A zero flag byte leaves the slot null. A nonzero one adjusts the stream position and
            // lets the track decode itself from there.
            if(buffer.readUByte((byte) -101) != 0)
            {
                buffer.position -= -1555664169;
                tracks[i] = new SoundSegment();
                tracks[i].decode(buffer);
            }
        }

        // Both loop points are in milliseconds. The loop counts only while `loopStart` <
        // `loopEnd`.
        loopStart = buffer.readUShort((byte) 106);
        loopEnd = buffer.readUShort((byte) 52);
    }

    public AudioClip toSoundClip()
    {
        byte samples[] = mixSamples();
        // Converts loop points from milliseconds to sample indices; for example, 1000 ms becomes
        // 22050.
        return new AudioClip(SAMPLE_RATE, samples, SAMPLE_RATE * loopStart / 1000, SAMPLE_RATE * loopEnd / 1000);
    }

    /**
     * Same as `removeLeadingSilence`.
     */
    public final int trimLeadingSilence()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    /**
     * The buffer covers the latest track end (delay plus duration, in ms). For example, a delay of
     * 100 and a duration of 500 give 600 ms, or 13230 samples. With no track it returns an empty
     * array.
     */
    final byte[] mixSamples()
    {
        int i = 0;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].duration + tracks[j].delay > i)
                i = tracks[j].duration + tracks[j].delay;

        if(i == 0)
            return new byte[0];
        byte samples[] = new byte[SAMPLE_RATE * i / 1000];
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
            {
                int length = tracks[k].duration * SAMPLE_RATE / 1000;
                int start = tracks[k].delay * SAMPLE_RATE / 1000;
                // The >> 8 below scales each synthesized sample down before it is added to the
                // running mix.
                int trackSamples[] = tracks[k].synthesize(length, tracks[k].duration);
                for(int n = 0; n < length; n++)
                {
                    int sample = samples[n + start] + (trackSamples[n] >> 8);
                    // clamp to the signed byte range
                    if((sample + 128 & 0xffffff00) != 0)
                        sample = sample >> 31 ^ 0x7f;
                    samples[n + start] = (byte)sample;
                }

            }

        return samples;
    }

    /**
     * Returns null when the archive holds no file for (groupId, fileId).
     */
    public static SoundEffect loadClip(Archive archive, int groupId, int fileId)
    {
        // A null from the archive means no such file, and the method returns null instead of
        // parsing.
        byte[] data = archive.readFile(groupId, fileId, (byte) 0);
        if(data == null)
        {
            return null;
        } else
        {
            return new SoundEffect(new ByteStream(data));
        }
    }

    /**
     * Same as `removeLeadingSilence`.
     */
    public final int stripSilence()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    /**
     * Same as `removeLeadingSilence`.
     */
    public final int cutSilence()
    {
        int i = 9999999;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].delay / 20 < i)
                i = tracks[j].delay / 20;

        if(loopStart < loopEnd && loopStart / 20 < i)
            i = loopStart / 20;
        if(i == 9999999 || i == 0)
            return 0;
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
                tracks[k].delay -= i * 20;

        if(loopStart < loopEnd)
        {
            loopStart -= i * 20;
            loopEnd -= i * 20;
        }
        return i;
    }

    public static SoundEffect loadClipAlt(Archive archive, int groupId, int fileId)
    {
        byte[] data = archive.readFile(groupId, fileId, (byte) 0);
        if(data == null)
        {
            return null;
        } else
        {
            return new SoundEffect(new ByteStream(data));
        }
    }

    /**
     * Same mixing as `mixSamples`.
     */
    final byte[] mixSamplesScaled()
    {
        int i = 0;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].duration + tracks[j].delay > i)
                i = tracks[j].duration + tracks[j].delay;

        if(i == 0)
            return new byte[0];
        byte samples[] = new byte[SAMPLE_RATE * i / 1000];
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
            {
                int length = tracks[k].duration * SAMPLE_RATE / 1000;
                int start = tracks[k].delay * SAMPLE_RATE / 1000;
                int trackSamples[] = tracks[k].synthesize(length, tracks[k].duration);
                for(int n = 0; n < length; n++)
                {
                    int sample = samples[n + start] + (trackSamples[n] >> 8);
                    if((sample + 128 & 0xffffff00) != 0)
                        sample = sample >> 31 ^ 0x7f;
                    samples[n + start] = (byte)sample;
                }

            }

        return samples;
    }

    final byte[] mixSamplesPlain()
    {
        int i = 0;
        for(int j = 0; j < 10; j++)
            if(tracks[j] != null && tracks[j].duration + tracks[j].delay > i)
                i = tracks[j].duration + tracks[j].delay;

        if(i == 0)
            return new byte[0];
        byte samples[] = new byte[SAMPLE_RATE * i / 1000];
        for(int k = 0; k < 10; k++)
            if(tracks[k] != null)
            {
                int length = tracks[k].duration * SAMPLE_RATE / 1000;
                int start = tracks[k].delay * SAMPLE_RATE / 1000;
                int trackSamples[] = tracks[k].synthesize(length, tracks[k].duration);
                for(int n = 0; n < length; n++)
                {
                    int sample = samples[n + start] + (trackSamples[n] >> 8);
                    if((sample + 128 & 0xffffff00) != 0)
                        sample = sample >> 31 ^ 0x7f;
                    samples[n + start] = (byte)sample;
                }

            }

        return samples;
    }

    int loopEnd;
    int loopStart;
    /**
     * Ten fixed slots, where a null slot means that track is absent.
     */
    SoundSegment[] tracks;
    static final int SAMPLE_RATE = 22050;
}
