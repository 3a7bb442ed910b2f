// Stand-in for Bukkit's Event: what the server sends to listeners.
package org.bukkit.event;

public abstract class Event {
}
