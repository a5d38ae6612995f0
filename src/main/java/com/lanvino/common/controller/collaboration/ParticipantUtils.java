package com.lanvino.common.controller.collaboration;

import android.support.annotation.Nullable;

import com.rendator.sdk.pb.VccsConference;

import io.reactivex.Observable;

import java.util.List;

/**
 * This is a collection of utility functions dealing with Participant and Participant Lists
 */
public final class ParticipantUtils
{
    @Deprecated
    private ParticipantUtils() { /* avoid initialization */ }

    /**
     * Check if given participant has either the SIP address or SIP username (or both) as specified
     *
     * @param participant {@link VccsConference.ParticipantStatus} to check
     * @param sipAddress String containing a SIP address to match to the participant
     * @param sipUsername String containing a SIP username to match to the participant
     * @return True if participant has a sip address or sip username matching either passed in argument; False otherwise
     */
    public static boolean isMatching(@Nullable final VccsConference.ParticipantStatus participant,
                                     @Nullable final String sipAddress,
                                     @Nullable final String sipUsername)
    {
        // At least one of sipAddress or sipUsername must be non-null. A match on either one is
        // enough.
        if (participant != null && (sipAddress != null || sipUsername != null)) {
            final boolean hasMatchingAddress = sipAddress != null && sipAddress.equals(participant.getSipAddress());
            final boolean hasMatchingUserName = sipUsername != null && sipUsername.equals(participant.getSipUsername());
            if (hasMatchingAddress || hasMatchingUserName) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove all participants in the given list matching given participant's key fields (participant number)
     *
     * NOTE: This function directly modifies the contents of the list: it is NOT thread safe.
     *       (caller should handle this, e.g. access this from a single thread).
     *
     * @param list list to be modified, i.e. participants matching toRemove will be removed from the list
     * @param toRemove participant to be removed from list. Key elements for matching: ParticipantNumber
     * @return True if any participant has been removed from list; False otherwise
     */
    public static boolean removeParticipant(@Nullable final VccsConference.ParticipantStatus toRemove,
                                            @Nullable final List<VccsConference.ParticipantStatus> list)
    {
        // Verifies arguments
        if (list == null || list.isEmpty() || toRemove == null) {
            return false;
        }

        // Keep only non-null participants not matching toRemove's participant number
        final int originalSize = list.size();
        // Null entries are also dropped, so a true result can mean only nulls were removed.
        final List<VccsConference.ParticipantStatus> stripped =
            Observable.fromIterable(list)
                .filter(status -> status != null && status.getParticipantNumber() != toRemove.getParticipantNumber())
                .toList()
                .blockingGet();
        // Update new list
        list.clear();
        list.addAll(stripped);

        return list.size() < originalSize;
    }

    /**
     * Update given participant in given list. Participant is matched within the list by participant number
     *
     * NOTE: This function directly modifies the contents of the list: it is NOT thread safe.
     *       (caller should handle this, e.g. access this from a single thread).
     *
     * @param toUpdate participant status
     * @param list target list containing the old information
     * @return True if the participant was found & updated in the list successfully; False otherwise
     */
    public static boolean updateParticipant(@Nullable final VccsConference.ParticipantStatus toUpdate,
                                            @Nullable final List<VccsConference.ParticipantStatus> list)
    {
        if (list != null && (!list.isEmpty() && toUpdate != null)) {
            final int size = list.size();
            VccsConference.ParticipantStatus iPart;
            // Only the first entry with the matching participant number is replaced.
            for(int i = 0; i < size; i++) {
                iPart = list.get(i);
                if (iPart != null) {
                    if (toUpdate.getParticipantNumber() == iPart.getParticipantNumber()) {
                        list.set(i, toUpdate);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Find participant matching given SIP address / SIP username in given list, sorted by most recent "start_time" order
     *
     * @param list List to search in
     * @param sipAddress SIP address to find the matching participant status for
     * @param sipUsername SIP username to find the matching participant status for
     * @return The matching participant with the most recent start_time, or null if no matching participant found
     */
    @Nullable
    public static VccsConference.ParticipantStatus findParticipant(@Nullable final List<VccsConference.ParticipantStatus> list,
                                                                   @Nullable final String sipAddress,
                                                                   @Nullable final String sipUsername)
    {
        // A null entry in the list is not an error: isMatching returns false for it.
        if (list == null || list.isEmpty() || ( sipAddress == null && sipUsername == null)) {
            return null;
        }
        return
            Observable.fromIterable(list)
                .filter(status -> isMatching(status, sipAddress, sipUsername))
                .sorted((lhs, rhs) -> { return (int)( rhs.getStartTime() - lhs.getStartTime()); })
                .blockingFirst(null);
    }


    /**
     * Find participant matching given participant number in given list, sorted by most recent "start_time" order
     *
     * @param list List to search in
     * @return The matching participant with the most recent start_time, or null if no matching participant found
     */
    @Nullable
    public static VccsConference.ParticipantStatus findParticipant(@Nullable final List<VccsConference.ParticipantStatus> list,
                                                                   final int participantNumber)
    {
        if (list == null || list.isEmpty()) {
            return null;
        }

        return
            Observable.fromIterable(list)
                .filter(status -> status != null && status.getParticipantNumber() == participantNumber)
                .sorted((lhs, rhs) -> { return (int)( rhs.getStartTime() - lhs.getStartTime()); })
                .blockingFirst(null);
    }

    /**
     * Add given participant to given list
     *
     * NOTE: This function directly modifies the contents of the list: it is NOT thread safe.
     *       (caller should handle this, e.g. access this from a single thread).
     *
     * @param list List to update
     * @param participant Participant to add to the list
     * @return True if the participant was successfully added to the list; False otherwise (invalid list / participant...etc.)
     */
    public static boolean addParticipant(@Nullable final List<VccsConference.ParticipantStatus> list,
                                         @Nullable final VccsConference.ParticipantStatus participant)
    {
        // Returns false for a null list or a null participant.
        return (list != null && participant != null) && list.add(participant);
    }

    /**
     * Add all elements of given succeeding list at end of preceding list.
     *
     * NOTE: This function directly modifies the contents of the list: it is NOT thread safe.
     *       (caller should handle this, e.g. access this from a single thread).
     *
     * @param what succeeding list to add to the other list. NOTE: this list's content is unchanged.
     * @param where preceding list to add other list to his end.
     * @return True if successfully added list content elements to preceding list; False otherwise (invalid list...etc.)
     */
    public static boolean addAll(@Nullable final List<VccsConference.ParticipantStatus> what,
                                 @Nullable final List<VccsConference.ParticipantStatus> where)
    {
        // Returns false when either list is null, or when what is empty because addAll reports no
        // change.
        return what != null && where != null && where.addAll(what);
    }

}
