/*
 * Tests the loader against an in-memory H2 database that a classpath script builds each time a
 * connection is opened. The cache comes from the ManejadorCache singleton and outlives each test,
 * so every test starts by emptying it. H2 drops a named in-memory database when its last
 * connection closes, so closing the connection after each test gives the next test an empty table.
 */
package ec.gob.sri.anexo.catalogo.carga.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.catalogo.api.enums.FuenteEnum;
import ec.gob.sri.anexo.catalogo.api.utils.ManejadorCache;
import ec.gob.sri.anexo.catalogo.modelo.RigFiguraJuridica;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sf.ehcache.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdministradorCargaFiguraJuridicaImplTest {
	private Connection conexion;
	private AdministradorCargaFiguraJuridicaImpl administrador;
	private Cache cache;

	@Before
	public void abrir() throws SQLException {
		conexion = DriverManager.getConnection(
				"jdbc:h2:mem:carga;INIT=RUNSCRIPT FROM 'classpath:/rig_aps_figura_juridica.sql'");
		administrador = AdministradorCargaFiguraJuridicaImpl.getInstancia(FuenteEnum.BASE_DATOS);
		cache = ManejadorCache.getInstancia().getCacheManager(FuenteEnum.BASE_DATOS)
				.getCache("catalogoFiguraJuridica");
		// Without this, a list cached by an earlier test would make obtenerListaLeeLaCache find
		// data before any load.
		cache.removeAll();
	}

	@After
	public void cerrar() throws SQLException {
		conexion.close();
	}

	/**
	 * Leaves the fourth column NULL. In the other test a date there removes the row from the
	 * current list, so every row here counts as current.
	 */
	private void insertar(long pais, long id, String nombre) throws SQLException {
		try (PreparedStatement ps = conexion.prepareStatement(
				"INSERT INTO rig_aps_figura_juridica VALUES (?, ?, ?, NULL)")) {
			ps.setLong(1, pais);
			ps.setLong(2, id);
			ps.setString(3, nombre);
			ps.executeUpdate();
		}
	}

	@Test
	public void inicializarCargaListaYMapaEnLaCache() throws SQLException {
		insertar(593, 1, "Sociedad");
		assertTrue(administrador.inicializarFiguraJuridica(conexion));
		assertEquals(1, ((List<?>) cache.get("listaFiguraJuridica").getObjectValue()).size());
		// The cached map is keyed by country code and shows each value as id-name.
		assertEquals("{593=1-Sociedad}", cache.get("mapaFiguraJuridica").getObjectValue().toString());
	}

	@Test
	public void obtenerListaLeeLaCache() throws SQLException {
		insertar(593, 1, "Sociedad");
		// The list getter takes no connection and reads only the cache, so it returns null before
		// inicializarFiguraJuridica has run.
		assertNull(administrador.obtenerListaFiguraJuridica());
		administrador.inicializarFiguraJuridica(conexion);
		List<RigFiguraJuridica> lista = administrador.obtenerListaFiguraJuridica();
		assertEquals("Sociedad", lista.get(0).getNombreFiguraJuridica());
	}

	@Test
	public void obtenerListaPorPaisLeeLaTabla() throws SQLException {
		insertar(593, 1, "Sociedad");
		insertar(57, 2, "Fundacion");
		// Only the country-57 row matches, even though a row for country 593 is present.
		List<RigFiguraJuridica> lista = administrador.obtenerListaFiguraJuridicaPorPais(conexion, 57);
		assertEquals(1, lista.size());
		assertEquals(Long.valueOf(2), lista.get(0).getIdentificadorFiguraJuridica());
		// A country with no rows gives an empty list, not null.
		assertTrue(administrador.obtenerListaFiguraJuridicaPorPais(conexion, 1).isEmpty());
		// The per-country query must leave the caller's connection open.
		assertFalse(conexion.isClosed());
	}

	@Test
	public void unaCargaDesdeLaCacheNoLeeLaTabla() throws SQLException {
		insertar(593, 1, "Sociedad");
		administrador.inicializarFiguraJuridica(conexion);
		// With the table gone, a second load can succeed only if it takes its data from the cache
		// filled on the previous line.
		conexion.createStatement().execute("DROP TABLE rig_aps_figura_juridica");
		assertTrue(administrador.inicializarFiguraJuridica(conexion));
	}

	@Test
	public void inicializarConTablaVaciaDevuelveFalse() throws SQLException {
		// An empty table loads nothing and reports false.
		assertFalse(administrador.inicializarFiguraJuridica(conexion));
	}
}
