/*
 * Names here are fixed once made, unlike the host's FullName, which has setters.
 */
package com.fs.starfarer.api.characters;

/** Stand-in for the host game's person name. */
public class FullName {
    public enum Gender { MALE, FEMALE, ANY }

    private final String first, last;
    private final Gender gender;

    public FullName(String first, String last, Gender gender) {
        this.first = first;
        this.last = last;
        this.gender = gender;
    }

    public String getFullName() { return last == null || last.isEmpty() ? first : first + " " + last; }
    public Gender getGender() { return gender; }
}
