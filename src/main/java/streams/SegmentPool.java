/*
 * Lock-free pool of reusable segments spread over a power-of-two number of buckets chosen by
 * thread id. take pops from the calling thread's bucket and recycle pushes onto it. A bucket holds
 * the EMPTY sentinel while a take works on it, and recycle drops any segment that arrives during
 * that time.
 */
package streams;

import java.util.concurrent.atomic.AtomicReference;

public final class SegmentPool {
    public static final Segment EMPTY;
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference<Segment>[] hashBuckets;

    /**
     * Returns a segment to the current thread's bucket unless it is shared or the
     * bucket already holds 64 KiB.
     */
    public static final void recycle(Segment segment) {
        boolean pushed;
        // A segment still linked into a list is rejected with IllegalArgumentException, and a
        // shared segment is returned without being pooled.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else if (!segment.shared) {
            int hashBucketIndex = (int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)));
            AtomicReference<Segment> atomicReference = hashBuckets[hashBucketIndex];
            Segment first = atomicReference.get();
            if (first != EMPTY) {
                // the head segment's limit holds the byte count of the whole bucket
                int byteCount = first == null ? 0 : first.limit;
                if (byteCount < 65536) {
                    segment.next = first;
                    segment.pos = 0;
                    // The limit field stores the running byte total at 8192 per segment, so a
                    // bucket stops at 8 segments. At 57344 one more push makes 65536, and the next
                    // recycle is refused.
                    segment.limit = byteCount + 8192;
                    pushed = true;
                    // Retries only while the head is unchanged; if another thread changed it, the
                    // segment is dropped and unlinked.
                    while (!atomicReference.compareAndSet(first, segment)) {
                        if (atomicReference.get() != first) {
                            pushed = false;
                            break;
                        }
                    }
                    if (!pushed) {
                        segment.next = null;
                    }
                }
            }
        }
    }

    /** Takes a segment from the current thread's bucket, or allocates a new one. */
    public static final Segment take() {
        int hashBucketIndex = (int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)));
        AtomicReference<Segment> atomicReference = hashBuckets[hashBucketIndex];
        // Swapping in EMPTY claims the bucket, so a second taker sees EMPTY and allocates a new
        // segment instead of waiting.
        Segment first = atomicReference.getAndSet(EMPTY);
        if (first == EMPTY) {
            return new Segment();
        }
        if (first == null) {
            atomicReference.set(null);
            return new Segment();
        }
        atomicReference.set(first.next);
        first.next = null;
        first.limit = 0;
        return first;
    }

    static {
        EMPTY = new Segment(new byte[0], 0, 0, false);
        // For example, 4 processors give highestOneBit(7) = 4 buckets, and thread id 13 then maps
        // to bucket 13 & 3 = 1.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        HASH_BUCKET_COUNT = highestOneBit;
        AtomicReference<Segment>[] buckets = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            buckets[i] = new AtomicReference<>();
        }
        hashBuckets = buckets;
    }
}
