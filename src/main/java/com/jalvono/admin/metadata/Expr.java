package com.jalvono.admin.metadata;

import com.jalvono.cs.query.QueryService;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the metadata expression tree; concrete subclasses are dispatched to visitor methods by
 * their runtime class.
 */
public abstract class Expr implements Serializable {

	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(QueryService.class.getName());

	/** Accept an abstract expression visitor to traverse an abstract syntax tree of metaobjects.
	 * 
	 * @param v
	 *            the expression visitor
	 */
	public void accept(Visitor v) {
		v.visit(this);
	}

	/** Implementing visitors extend this abstract class and declare public
	 *  visit methods for concrete expression types; the most specific one
	 *  is found by reflection.
	 */
	public static abstract class Visitor {
		public void visit(Expr e) {
			// The lookup walks up the expression's superclass chain, so a visit method for a
			// superclass handles subclasses that lack their own.
			Method m = getVisitMethodFor(this.getClass(), e.getClass());
			if (null == m) {
				throw new CMDebugException("Don't know how to visit "
						+ e.getClass());
			}
			try {
				m.invoke(this, e);
			} catch (Exception x) {

				// With debug logging on, a failed visit is printed and swallowed, so traversal
				// continues; otherwise it is rethrown.
				if (!LOG.isDebugEnabled()) {
					throw new CMDebugException(x,
							"Error visiting expression. \n" + x.getCause());
				} else {
					System.out
							.println("*******Error visiting expression. \n ***********");
				}
			}
		}

		/**
		 * Shared by all visitor instances and not synchronized, keyed by visitor class.
		 */
		private static HashMap visitorCache = new HashMap();

		// maps each expression type to the visitor's visit method for it
		private static Map getVisitorInfo(Class visitorClass) {
			Map methodMap = (Map) visitorCache.get(visitorClass);
			if (null == methodMap) {
				Method[] methods = visitorClass.getMethods();
				methodMap = new HashMap(methods.length);
				for (int i = 0; i < methods.length; ++i) {
					Method m = methods[i];
					Class[] params = m.getParameterTypes();
					// Only public one-argument visit methods taking a strict Expr subtype are
					// collected; visit(Expr) itself is excluded to avoid dispatching to itself.
					if ("visit".equals(m.getName()) && params.length == 1
							&& (Expr.class.isAssignableFrom(params[0]))
							&& (params[0] != Expr.class)) {
						methodMap.put(params[0], m);
					}
				}
				visitorCache.put(visitorClass, methodMap);
			}
			return methodMap;
		}

		private Method getVisitMethodFor(Class visitorClass, Class exprClass) {
			// Reaching Expr or the top of the hierarchy means no match, which visit turns into an
			// exception.
			if (null == exprClass || exprClass == Expr.class) {
				return null;
			}
			final Map visitMethodMap = getVisitorInfo(visitorClass);
			Method visitMethod = (Method) visitMethodMap.get(exprClass);
			if (null == visitMethod) {
				Class superClass = exprClass.getSuperclass();
				visitMethod = getVisitMethodFor(visitorClass, superClass);
				if (null != visitMethod) {
					// cache the inherited method under the superclass key
					visitMethodMap.put(superClass, visitMethod);
				}
			}
			return visitMethod;
		}
	}
}
