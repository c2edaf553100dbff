package com.jalvono.program.builder;

/**
 * Gives the table builders of the program module by number (16: team tables).
 */
public class BuilderManager
{
    public static final int BUILDER_TEAM = 16;

    private static final BuilderManager INSTANCE = new BuilderManager();

    private final TeamBuilder m_teamBuilder = new TeamBuilder();

    private BuilderManager()
    {
    }

    public static BuilderManager getInstance()
    {
        return INSTANCE;
    }

    /** The builder with the number, null if there is none. */
    public Object getBuilder(int builderID)
    {
        // Only BUILDER_TEAM is known; any other number gives null, which callers must check.
        return builderID == BUILDER_TEAM ? m_teamBuilder : null;
    }
}
