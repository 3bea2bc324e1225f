package app.netstats;

import app.usage2.UsageSource;

/**
 * Maps different system constants for traffic information into other constants.
 */
public abstract class CodeMapper implements UsageSource
{
    /**
     * Keeps 0 and 1, maps every other value to -1.
     */
    public int mapZeroOrOne(int state)
    {
        // Values outside the two kept cases become -1, so callers cannot tell apart different
        // unknown inputs.
        switch (state)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Keeps 1 and 2, maps every other value to -1.
     */
    public int mapOneOrTwo(int tag)
    {
        switch (tag)
        {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Keeps 1 and 2, maps every other value to -1.
     */
    public int mapOneOrTwoAlt(int dev)
    {
        // Same mapping as mapOneOrTwo, kept as a separate method for another input.
        switch (dev)
        {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }
}
