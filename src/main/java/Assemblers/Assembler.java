package Assemblers;

/**
 * Holds the app module's {@link Assemble}; the app's activities set it before the shared code
 * runs (see com.meltalio.readtome.WelcomeActivity).
 */
public class Assembler {
    public static Assemble appAssembler;
}
