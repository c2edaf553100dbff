package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;

/**
 * Use this class to obtain an instance of IFilterHandler that matches the search clause id
 * of an AdminSearchFilter.
 */
public final class FilterHandlerFactory
{
    /**
     * The single shared instance holds no state, so every caller of newInstance receives the same
     * factory object.
     */
    private static final FilterHandlerFactory s_factory = new FilterHandlerFactory();
    public static FilterHandlerFactory newInstance()
    {
        return s_factory;
    }

    private FilterHandlerFactory()
    {
    }

    /**
     * Returns an instance of IFilterHandler that is capable of processing data against the
     * supplied filter. This method is the switch which decides which implementation of
     * IFilterHandler is returned based upon the search clause id in the filter.
     *
     * @param searchFilter - conditional filter to be evaluated against data values.
     * @return IFilterHandler - capable of processing data against the supplied filter.
     * @throws AdminException - if no filter handler exists for the search clause or the
     *         handler cannot be created.
     */
    public IFilterHandler newFilterHandler(AdminSearchFilter searchFilter) throws AdminException
    {
        // For each search clause defined in AdminSearchFilter return an instance that
        // is capable of performing that search clause.
        switch (searchFilter.getSearchClauseID())
        {
            // Most string based search clauses have two filter handler implementation
            // classes: one matches on case and the second ignores case.

            // Equals comparisons
            case 1:
                // The ignoreCase flag only picks between the two implementations; both receive the
                // same filter unchanged.
                if (searchFilter.ignoreCase())
                {
                    return new EqualsIgnoreCasePropertyFilterHandlerImpl(searchFilter);
                }
                else
                {
                    return new EqualsPropertyFilterHandlerImpl(searchFilter);
                }

            // Even clause ids are the negated form of the odd id just before them, built by
            // passing NEGATIVE_MATCH instead of the default positive rule.
            case 2:
                if (searchFilter.ignoreCase())
                {
                    return new EqualsIgnoreCasePropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }
                else
                {
                    return new EqualsPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }

            // Starts-With comparisons
            case 11:
                if (searchFilter.ignoreCase())
                {
                    return new StartsWithIgnoreCasePropertyFilterHandlerImpl(searchFilter);
                }
                else
                {
                    return new StartsWithPropertyFilterHandlerImpl(searchFilter);
                }

            case 12:
                if (searchFilter.ignoreCase())
                {
                    return new StartsWithIgnoreCasePropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }
                else
                {
                    return new StartsWithPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }

            // Ends-With comparisons
            case 21:
                if (searchFilter.ignoreCase())
                {
                    return new EndsWithIgnoreCasePropertyFilterHandlerImpl(searchFilter);
                }
                else
                {
                    return new EndsWithPropertyFilterHandlerImpl(searchFilter);
                }

            case 22:
                if (searchFilter.ignoreCase())
                {
                    return new EndsWithIgnoreCasePropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }
                else
                {
                    return new EndsWithPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }

            // Contains comparisons
            case 31:
                if (searchFilter.ignoreCase())
                {
                    return new ContainsIgnoreCasePropertyFilterHandlerImpl(searchFilter);
                }
                else
                {
                    return new ContainsPropertyFilterHandlerImpl(searchFilter);
                }

            case 32:
                if (searchFilter.ignoreCase())
                {
                    return new ContainsIgnoreCasePropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }
                else
                {
                    return new ContainsPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }

            // Contains-any has a single implementation, so the filter's ignoreCase flag is not
            // consulted for clauses 41 and 42.
            case 41:
                return new ContainsAnyPropertyFilterHandlerImpl(searchFilter);

            case 42:
                return new ContainsAnyPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);

            // IN List comparisons
            case 51:
                // Case 52 must stay paired with 51 so that negating an in-list keeps the same case
                // rule.
                if (searchFilter.ignoreCase())
                {
                    return new InIgnoreCasePropertyFilterHandlerImpl(searchFilter);
                }
                else
                {
                    return new InPropertyFilterHandlerImpl(searchFilter);
                }

            case 52:
                if (searchFilter.ignoreCase())
                {
                    return new InIgnoreCasePropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }
                else
                {
                    return new InPropertyFilterHandlerImpl(searchFilter, IFilterHandler.NEGATIVE_MATCH);
                }

            // IN class's superclass and superclass's superclasses, too.
            case 61:
                // The class hierarchy handlers go through newInstance because the filter's match
                // value is first expanded into a list of class ids; ignoreCase plays no part here.
                return InUpwardsClassHierarchyPropertyFilterHandlerImpl.newInstance(searchFilter);

            case 62:
                return InUpwardsClassHierarchyPropertyFilterHandlerImpl.newInstance(searchFilter, IFilterHandler.NEGATIVE_MATCH);

            // IN class's subclass and subclass's subclasses, too.
            case 71:
                return InDownwardsClassHierarchyPropertyFilterHandlerImpl.newInstance(searchFilter);

            case 72:
                return InDownwardsClassHierarchyPropertyFilterHandlerImpl.newInstance(searchFilter, IFilterHandler.NEGATIVE_MATCH);

            // Conjoined or Disjoined Filters.
            case 501:
                // Clauses 501 and 502 yield object filter handlers, not property filter handlers,
                // so callers must not assume every result implements IPropertyFilterHandler.
                return new OrObjectFilterHandlerImpl(searchFilter);

            case 502:
                return new AndObjectFilterHandlerImpl(searchFilter);

            // Property-not-present filter.
            case 511:
                // Clause 511 has no negated counterpart in this switch.
                return new PropertyNotPresentPropertyFilterHandlerImpl(searchFilter);

            // Fall through condition indicates that there is no filter
            // handler implementation for the supplied search clause.
            default:
                // Any id not listed, including a zero id, ends here; the id is put in the message
                // so the unknown clause can be identified.
                throw new AdminException(
                    new Exception("Unknown search clause: " + searchFilter.getSearchClauseID() + "."));
        }
    }
}
