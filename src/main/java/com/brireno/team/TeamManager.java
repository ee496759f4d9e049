/*
 * Tracks one player's team state in memory: the current teammate, one outgoing invite, and
 * incoming invites keyed by lowercased sender with their arrival time, plus a parallel map of
 * original-case display names. Incoming invites expire after sixty seconds, checked lazily when
 * invites are queried or tick runs, and both maps are pruned together so their keys stay matched.
 * Forming a team or resetting clears the incoming invites.
 */
package com.brireno.team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamManager {

    private static final TeamManager INSTANCE = new TeamManager();
    public static TeamManager getInstance() { return INSTANCE; }

    private static final long INVITE_TIMEOUT_MS = 60_000;

    private String currentTeammate = null;
    /**
     * Insertion order lets the last key stand for the latest invite.
     */
    private final Map<String, Long> pendingInvites = new LinkedHashMap<>();
    private final Map<String, String> displayNames = new HashMap<>();

    /** Name of the player we sent an invite to */
    private String sentInvite = null;

    public boolean isInTeam() { return currentTeammate != null; }
    public String getTeammate() { return currentTeammate; }
    public String getSentInvite() { return sentInvite; }
    public void setSentInvite(String playerName) { this.sentInvite = playerName; }

    public void addPendingInvite(String from) {
        // Re-adding an existing sender, such as "BOB" after "Bob", refreshes the time and display
        // name but keeps the key's original position in the ordered map.
        pendingInvites.put(from.toLowerCase(), System.currentTimeMillis());
        displayNames.put(from.toLowerCase(), from);
    }

    public boolean hasPendingInvite(String from) {
        Long time = pendingInvites.get(from.toLowerCase());
        if (time == null) return false;
        // The comparison is strict, so an invite exactly 60000 ms old still counts as pending.
        if (System.currentTimeMillis() - time > INVITE_TIMEOUT_MS) {
            pendingInvites.remove(from.toLowerCase());
            displayNames.remove(from.toLowerCase());
            return false;
        }
        return true;
    }

    public List<String> getPendingInviteNames() {
        tick();
        List<String> result = new ArrayList<>();
        for (String key : pendingInvites.keySet()) {
            result.add(displayNames.getOrDefault(key, key));
        }
        return result;
    }

    /** Get the most recent pending invite (last added) */
    public String getLatestPendingInvite() {
        List<String> invites = getPendingInviteNames();
        // Because re-invites keep their position, a sender who invites again is not moved to the
        // end.
        return invites.isEmpty() ? null : invites.get(invites.size() - 1);
    }

    public void formTeam(String playerName) {
        this.currentTeammate = playerName;
        this.sentInvite = null;      // team formed, invite no longer pending
        this.pendingInvites.clear();
        this.displayNames.clear();
    }

    public void leaveTeam() {
        this.currentTeammate = null;
    }

    public void onTeammateLeft() {
        this.currentTeammate = null;
    }

    public void reset() {
        this.currentTeammate = null;
        this.pendingInvites.clear();
        this.displayNames.clear();
        this.sentInvite = null;
    }

    public void tick() {
        long now = System.currentTimeMillis();
        // Removing through the entry set's removeIf avoids concurrent modification while the
        // lambda also drops the matching display name.
        pendingInvites.entrySet().removeIf(e -> {
            boolean expired = (now - e.getValue()) > INVITE_TIMEOUT_MS;
            if (expired) displayNames.remove(e.getKey());
            return expired;
        });
    }
}
